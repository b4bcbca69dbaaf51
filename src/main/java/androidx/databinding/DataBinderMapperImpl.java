package androidx.databinding;

/**
 * What the data-binding compiler would generate for the app (DataBindingUtil creates it): the modules'
 * mappers merged.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenreren.znbkxx.DataBinderMapperImpl());
        addMapper(new com.zenreren.znbkxx.tutor.DataBinderMapperImpl());
    }
}
