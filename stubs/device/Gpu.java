package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU (a device): EGL, GL10 and GL20 that draw nothing. EGL offers one config;
 * GL says it is OpenGL ES 2.0, hands out fresh handles, and reports every shader compiled and every
 * program linked. All other calls answer false, 0, "" or nothing.
 */
public final class Gpu {
	private static int lastHandle;

	public static EGL10 egl() {
		return (EGL10) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {EGL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("eglChooseConfig")) {
						((int[]) args[4])[0] = 1;
						return true;
					}
					return blank(method.getReturnType());
				});
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getName().equals("glGetString") && (Integer) args[0] == GL10.GL_VERSION
						? "OpenGL ES 2.0" : blank(method.getReturnType()));
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.startsWith("glCreate") || name.startsWith("glGen")) && method.getReturnType() == int.class) {
						return ++lastHandle;
					} else if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
						IntBuffer handles = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							handles.put(handles.position() + i, ++lastHandle);
						}
					} else if ((name.equals("glGetShaderiv") && (Integer) args[1] == GL20.GL_COMPILE_STATUS)
							|| (name.equals("glGetProgramiv") && (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					return blank(method.getReturnType());
				});
	}

	private static Object blank(Class<?> type) {
		if (type == boolean.class) {
			return false;
		} else if (type == String.class) {
			return "";
		} else if (type == int.class) {
			return 0;
		} else if (type == long.class) {
			return 0L;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
