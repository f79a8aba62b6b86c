/* Stand-in for the platform SDK's native libraries: an empty shared object, built once under each
 * library name that DahuaVideoPlug.loadLibrary() loads, so that System.loadLibrary succeeds. */
