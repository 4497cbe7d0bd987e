/*
 * Maps signing method names to factories in a shared static HashMap, which starts empty.
 * registerDefaults must run before lookups can find anything. getFactory treats an empty name as
 * HmacSHA256 and returns null for unknown names. register replaces an existing entry and returns
 * the previous factory.
 */
package crypto;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息签名器注册表。
 */
public class SignerRegistry {

    public static Map<String, SignerFactory> factories = new HashMap<>(2);

    public static SignerFactory getFactory(String method) {
        if(TextUtils.isEmpty(method)) {
            method = "HmacSHA256";
        }

        return factories.get(method);
    }

    public static void registerDefaults() {
        register("HmacSHA256", new HmacSha256Factory());
        register("HmacSHA1", new HmacSha1Factory());
    }

    public static SignerFactory register(String method, SignerFactory factory) {
        if (TextUtils.isEmpty(method)) {
            throw new IllegalArgumentException("method can not be empty");
        }

        if (factory == null) {
            throw new IllegalArgumentException("factory can not be null");
        }

        return factories.put(method, factory);
    }
}
