package phone.storage.cleaner.nativeCode

object NativeFastHash {
    init {
        try {
            System.loadLibrary("fast_hash")
            // Test call to catch linkage errors immediately
            runCatching {
                // runCatching catches any Throwable, so a failing probe call never escapes this
                // initializer.
                batchQuickHash(arrayOf("/dev/null"))
            }
        } catch (e: Throwable) {
            // A library that can't be loaded throws an Error, not an Exception.
        }
    }

    external fun quickHash(path: String): String?

    external fun batchQuickHash(paths: Array<String>): Array<String?>
}
