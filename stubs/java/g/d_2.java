/* Stand-in: ActivityResultContracts.StartActivityForResult under its letter name (the launcher uses the real contract). */
package g;

public final class d_2 {
}
