package state;

/** The login screen's state holder; it carries no fields. */
public final class UiState {
}
