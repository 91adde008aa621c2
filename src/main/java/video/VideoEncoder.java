package video;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.HandlerThread;
import android.view.Surface;

import egl.EglHelper;

import gles.FrameDrawer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes frames drawn with GLES into an H.264 MP4: MediaCodec with a surface input, EGL on that
 * surface (current on the thread that builds the encoder) and a MediaMuxer on the output file.
 * finish() runs on encoderThread.
 */
public class VideoEncoder {

    private static final String MIME_TYPE = "video/avc";
    private static final long TIMEOUT_US = 10000;
    // At most this many empty 10 ms polls while waiting for the end of stream.
    private static final int MAX_EMPTY_POLLS = 100;

    public final HandlerThread encoderThread;
    public int width;
    public int height;
    public long frameIndex;
    public float frameRate = 30f;
    public final EglHelper eglHelper;
    public final FrameDrawer drawer;
    public final float[] transformMatrix = new float[16];

    private final MediaCodec codec;
    private final MediaMuxer muxer;
    private final Surface inputSurface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int trackIndex = -1;
    private boolean muxerStarted;
    private boolean finished;

    public VideoEncoder(File outputFile, int width, int height) {
        this.width = width & ~1;
        this.height = height & ~1;
        try {
            this.codec = MediaCodec.createEncoderByType(MIME_TYPE);
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, this.width, this.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, this.width * this.height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) this.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = this.codec.createInputSurface();
            this.codec.start();
            this.muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException("video encoder setup failed", e);
        }
        this.eglHelper = new EglHelper(this.inputSurface);
        this.drawer = new FrameDrawer();
        Matrix.setIdentityM(this.transformMatrix, 0);

        this.encoderThread = new HandlerThread("VideoEncoder");
        this.encoderThread.start();
    }

    /** Uploads the frame into the drawer's texture on the current EGL context. */
    public void drawBitmap(Bitmap bitmap) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.drawer.textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Moves the encoded output into the muxer. Without endOfStream it takes what is ready; with it,
     * it signals the end of input and waits for the end of stream, a bounded number of empty polls.
     */
    public void drain(boolean endOfStream) {
        if (endOfStream) {
            this.codec.signalEndOfInputStream();
        }
        int emptyPolls = 0;
        while (true) {
            int index = this.codec.dequeueOutputBuffer(this.bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++emptyPolls >= MAX_EMPTY_POLLS) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!this.muxerStarted) {
                    this.trackIndex = this.muxer.addTrack(this.codec.getOutputFormat());
                    this.muxer.start();
                    this.muxerStarted = true;
                }
            } else if (index >= 0) {
                emptyPolls = 0;
                ByteBuffer data = this.codec.getOutputBuffer(index);
                if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The config data already went to the muxer with the output format.
                    this.bufferInfo.size = 0;
                }
                if (this.bufferInfo.size != 0 && this.muxerStarted && data != null) {
                    data.position(this.bufferInfo.offset);
                    data.limit(this.bufferInfo.offset + this.bufferInfo.size);
                    this.muxer.writeSampleData(this.trackIndex, data, this.bufferInfo);
                }
                this.codec.releaseOutputBuffer(index, false);
                if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Ends the stream and frees everything; runs once however often it is posted. */
    public synchronized void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        try {
            drain(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            this.codec.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.codec.release();
        try {
            if (this.muxerStarted) {
                // Throws when no sample was written.
                this.muxer.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            this.muxer.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.eglHelper.release();
        if (this.inputSurface != null) {
            this.inputSurface.release();
        }
        this.encoderThread.quitSafely();
    }
}
