package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. The Android build generates it for each app; it merges
 * the app module's mapper, which in turn names the mappers of its library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper is the only one merged here; library mappers are reached through it.
    addMapper(new com.solbeto.kefubao.DataBinderMapperImpl());
  }
}
