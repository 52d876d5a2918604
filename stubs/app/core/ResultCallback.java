// Stand-in for an older PictureSelector (2.x) callback interface that pictureselector rc10 no longer has, renamed into
// app.core: the media query result (minified b: the media found, and whether more pages follow).
package app.core;

import java.util.List;

public interface ResultCallback {
    void b(List list, boolean hasMore);
}
