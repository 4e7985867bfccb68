/*
 * Gives DataBindingUtil a merged mapper whose one entry is the app's own mapper, so every layout
 * resolves there.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up; the data-binding compiler would generate it. It hands
 * every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.co.cydebex.members.DataBinderMapperImpl());
    }
}
