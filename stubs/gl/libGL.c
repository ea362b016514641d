/*
 * Stand-in for the graphics device, not part of the game. Mesa's software OpenGL under Xvfb offers
 * at most 4 samples of multisampling, and the game asks for 8, so the window could not be created
 * there. Built as libGL.so.1 into a folder that comes first on LD_LIBRARY_PATH, it forwards every
 * name to the system's libGL.so.1 (REAL_GL, its full path, set when it is built) and only lowers a
 * GLX_SAMPLES request above 4 to 4 in glXChooseFBConfig. LWJGL 2 takes every glX function through
 * glXGetProcAddressARB, so that is the only name it exports. A desktop with a graphics card does
 * not need it.
 */
#include <dlfcn.h>
#include <string.h>

#define GLX_SAMPLES 100001
#define MAX_SAMPLES 4
#define MAX_ATTRIBUTES 256

typedef void *(*GetProcAddress)(const unsigned char *name);
typedef void *(*ChooseFBConfig)(void *display, int screen, const int *attributes, int *count);

static void *real(const char *name) {
	static void *library;
	if (!library)
		library = dlopen(REAL_GL, RTLD_NOW | RTLD_GLOBAL);
	return library ? dlsym(library, name) : NULL;
}

static void *chooseFBConfig(void *display, int screen, const int *attributes, int *count) {
	int copy[MAX_ATTRIBUTES];
	int i = 0;
	for (; attributes && attributes[i] != 0 && i < MAX_ATTRIBUTES - 2; i += 2) {
		copy[i] = attributes[i];
		copy[i + 1] = attributes[i] == GLX_SAMPLES && attributes[i + 1] > MAX_SAMPLES ? MAX_SAMPLES : attributes[i + 1];
	}
	copy[i] = 0;
	return ((ChooseFBConfig) real("glXChooseFBConfig"))(display, screen, copy, count);
}

void *glXGetProcAddressARB(const unsigned char *name) {
	if (strcmp((const char *) name, "glXChooseFBConfig") == 0)
		return (void *) chooseFBConfig;
	return ((GetProcAddress) real("glXGetProcAddressARB"))(name);
}
