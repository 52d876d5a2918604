// Stand-in for an older PictureSelector (2.x) callback interface that pictureselector rc10 no longer has, renamed into
// app.core: the no-argument callback (minified a) that DelegatingCallbackHandler answers for the preview screen.
package app.core;

public interface ActionCallback {
    void a();
}
