// Stand-in for Luban (image compression), which no package registry serves: a small replacement
// that shrinks a picture by sampling and JPEG quality, see Luban.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
