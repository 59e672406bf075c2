/*
 * Abstract EGLContext whose getEGL delegates to device.Gpu.egl().
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for android-all's EGLContext (the GPU, a device), whose EGL calls natives that the JVM
 * lacks: getEGL() hands out the device stand-in's EGL.
 */
public abstract class EGLContext {
	public static EGL getEGL() {
		return device.Gpu.egl();
	}

	public abstract GL getGL();
}
