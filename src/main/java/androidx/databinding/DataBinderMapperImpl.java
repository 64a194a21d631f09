package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads (what the data-binding compiler generates): it holds the
 * app's own mapper, which maps each data-bound layout to its binding class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new corp.logistics.matrixmobilescan.DataBinderMapperImpl());
    }
}
