package androidx.databinding;

/**
 * The app's data-binding mapper, as the data-binding compiler generates it: DataBindingUtil creates
 * it with {@code new DataBinderMapperImpl()} and asks it for every binding. It merges the mainlib
 * mapper, which brings in its dependencies (baseAdapters, BRVAH, imlib, liteav) through
 * collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obvazo.mainlib.DataBinderMapperImpl());
    }
}
