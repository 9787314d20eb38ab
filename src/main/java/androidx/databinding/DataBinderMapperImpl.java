package androidx.databinding;

/**
 * The mapper the Android build generates for DataBindingUtil: it finds the app's bindings through
 * the app's own mapper (and the library mappers that one names).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new eco.tachyon.android.DataBinderMapperImpl());
    }
}
