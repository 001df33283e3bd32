package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil instantiates; it merges this module's mapper, whose
 * collectDependencies adds the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this mapper, no layout of this module resolves to its binding class.
        addMapper(new ru.ixvenix.tracking.DataBinderMapperImpl());
    }
}
