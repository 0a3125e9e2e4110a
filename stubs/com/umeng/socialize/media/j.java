// Stand-in for Umeng social share (not served): UMWeb under the name some callers use.
package com.umeng.socialize.media;

public class j extends UMWeb {
    public j(String url) {
        super(url);
    }

    public void a(UMImage thumb) {
        setThumb(thumb);
    }

    public void b(String title) {
        setTitle(title);
    }

    public void a(String description) {
        setDescription(description);
    }
}
