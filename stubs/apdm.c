/*
 * STAND-IN for the native apdm host library: empty on purpose. USBDevice, DockingStation and
 * Device call System.loadLibrary("apdm"), so the build compiles this file into libapdm.so; every
 * apdm call is answered by the Java stand-in stubs/com/zalrito/swig/apdmJNI.java.
 */
