/*
 * The native crash handler of www.kaiqigu.com.JNIShell. nativeCrashHandler_load installs a
 * handler for the usual crash signals, keeping the earlier ones; on a crash the handler puts the
 * earlier handlers back, calls JNIShell.catchMsg() to log the last log lines, and raises the
 * signal again, so the process dies of it as it would without this handler.
 */
#include <jni.h>
#include <signal.h>
#include <string.h>

static const int crashSignals[] = { SIGSEGV, SIGABRT, SIGFPE, SIGILL, SIGBUS };
#define CRASH_SIGNAL_COUNT (sizeof(crashSignals) / sizeof(crashSignals[0]))

static struct sigaction earlierActions[CRASH_SIGNAL_COUNT];
static JavaVM *javaVM = NULL;
static jclass shellClass;
static jmethodID catchMsg;

static void restoreEarlierActions(void)
{
	size_t i;
	for (i = 0; i < CRASH_SIGNAL_COUNT; i++) {
		sigaction(crashSignals[i], &earlierActions[i], NULL);
	}
}

static void crashHandler(int sig, siginfo_t *info, void *context)
{
	JNIEnv *env;
	restoreEarlierActions();
	if ((*javaVM)->AttachCurrentThread(javaVM, (void **) &env, NULL) == JNI_OK) {
		(*env)->CallStaticVoidMethod(env, shellClass, catchMsg);
	}
	raise(sig);
}

JNIEXPORT jint JNICALL Java_www_kaiqigu_com_JNIShell_nativeCrashHandler_1load(JNIEnv *env, jclass clazz)
{
	struct sigaction action;
	size_t i;
	if (javaVM != NULL) {
		return 0;
	}
	if ((*env)->GetJavaVM(env, &javaVM) != JNI_OK) {
		return -1;
	}
	shellClass = (*env)->NewGlobalRef(env, clazz);
	catchMsg = (*env)->GetStaticMethodID(env, clazz, "catchMsg", "()V");
	memset(&action, 0, sizeof(action));
	action.sa_sigaction = crashHandler;
	action.sa_flags = SA_SIGINFO;
	sigemptyset(&action.sa_mask);
	for (i = 0; i < CRASH_SIGNAL_COUNT; i++) {
		if (sigaction(crashSignals[i], &action, &earlierActions[i]) != 0) {
			return -1;
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_www_kaiqigu_com_JNIShell_doCrash(JNIEnv *env, jclass clazz)
{
	volatile int *nowhere = NULL;
	*nowhere = 1;
}
