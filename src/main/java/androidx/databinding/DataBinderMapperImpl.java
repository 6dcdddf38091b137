package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; Android's build generates it to add each
 * module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ds.merchant.DataBinderMapperImpl());
  }
}
