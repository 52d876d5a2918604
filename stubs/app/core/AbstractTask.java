// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): the callback base its
// requests answer with a result (obfuscated class renamed into app.core); by default a result is ignored.
package app.core;

public abstract class AbstractTask {
    public void onSuccess(BaseRequest result) {
    }
}
