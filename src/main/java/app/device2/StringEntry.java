/*
 * Mutable Map.Entry holding a String key and value. Its interface methods forward to the plain
 * String accessors unless PatchProxy.proxy reports isSupported.
 */
package app.device2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Map;

public final class StringEntry implements Map.Entry {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Public and writable, so the key can be changed directly even though the interface has no key
   * setter.
   */
  public String key;
  public String value;

  public StringEntry(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String currentKey() {
    return this.key;
  }

  public String currentValue() {
    return this.value;
  }

  public String replaceValue(String value) {
    this.value = value;
    return value;
  }

  @Override
  public Object getKey() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1889, new Class[0], Object.class);
    return patchProxyResult.isSupported ? patchProxyResult.result : this.currentKey();
  }

  @Override
  public Object getValue() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Object.class);
    return patchProxyResult.isSupported ? patchProxyResult.result : this.currentValue();
  }

  @Override
  public Object setValue(Object object) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1887, new Class[]{Object.class}, Object.class);
    return patchProxyResult.isSupported ? patchProxyResult.result : this.replaceValue((String)object);
  }
}
