package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for android-all's EGLContextImpl (the GPU, a device): a context handle without the GL
 * implementation that calls natives.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		// This stub always returns null, unlike Android's EGLContextImpl, whose getGL returns its
		// GLImpl object.
		return null;
	}
}
