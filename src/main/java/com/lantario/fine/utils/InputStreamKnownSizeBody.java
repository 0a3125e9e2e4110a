package com.lantario.fine.utils;

import org.apache.http.entity.mime.content.InputStreamBody;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A file part whose length is known, so the multipart body has a length (for the progress).
 */
public class InputStreamKnownSizeBody extends InputStreamBody {

    private long length;

    public InputStreamKnownSizeBody(FileInputStream in, String mimeType, String filename) {
        super(in, mimeType, filename);
        try {
            length = in.getChannel().size();
        } catch (IOException e) {
            length = -1;
        }
    }

    @Override
    public long getContentLength() {
        return length;
    }
}
