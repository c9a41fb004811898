/*
 * Turns a GifDrawable resource into a byte-array resource. The BytesResource holds whatever
 * ByteBufferUtil.toBytes reads from the drawable's buffer.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
        // The input resource is only read here. Nothing in this method recycles or releases it.
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Options are ignored; the bytes come from the ByteBuffer returned by getBuffer().
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
