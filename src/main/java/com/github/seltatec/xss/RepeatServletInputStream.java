/*
 * Holds a request body in memory so it can be read more than once. Either constructor stores the
 * bytes. The first read() wraps them in a ByteArrayInputStream. reset() starts again from the
 * first byte, so a wrapped body can be passed on after an earlier reader has used it up.
 */
package com.github.seltatec.xss;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

import org.springframework.util.StreamUtils;

public class RepeatServletInputStream extends ServletInputStream {
    private final byte[] data;
    /**
     * Stays null until the first read(), which creates it.
     */
    private ByteArrayInputStream inputStream;

    /**
     * InputStream只能读一次，所以要复制一份
     */
    public RepeatServletInputStream(InputStream inputStream) throws IOException {
        // Reads the whole source stream into memory, so the source can no longer be read
        // afterwards.
        this.data = StreamUtils.copyToByteArray(inputStream);
    }

    public RepeatServletInputStream(byte[] data) throws IOException {
        // Keeps the caller's array as it is; later changes to that array show up in what is read.
        this.data = data;
    }

    @Override
    public boolean isFinished() {
        // Finished once every byte of the copy has been read.
        return inputStream == null ? data.length == 0 : inputStream.available() == 0;
    }

    @Override
    public boolean isReady() {
        // The bytes are already in memory, so reading never has to wait.
        return true;
    }

    @Override
    public void setReadListener(ReadListener readListener) {

    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public int read() throws IOException {
        if (inputStream == null) {
            inputStream = new ByteArrayInputStream(data);
        }
        return inputStream.read();
    }


    @Override
    public void reset() {
        if (inputStream == null) {
            // Calling reset before any read() throws, even though the data is already present.
            throw new NullPointerException("RepeatServletInputStream.inputStream is null");
        }
        // A fresh stream over the same bytes lets the next read() return the first byte again.
        inputStream = new ByteArrayInputStream(data);
    }
}
