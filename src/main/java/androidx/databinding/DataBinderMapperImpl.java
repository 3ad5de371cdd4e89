package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's own layouts plus what that mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixvolix.DataBinderMapperImpl());
  }
}
