/*
 * Holds fixed counts, lengths and byte sizes as compile-time constants; the private constructor
 * keeps the class from being instantiated.
 */
package app.logging;

/**
 * Static constants holding size and length limit values.
 */
final class SizeLimits
{

    private SizeLimits() {}
	
    static final int    SMALL_COUNT = 2;
    static final int    DEFAULT_FLAG = 1;
    static final int    LINE_SIZE = 64;
    static final int    KEY_LENGTH = 16;
	static final int    HASH_LENGTH = 32;
	/**
	 * 512 * 1024 is computed as the int 524288 and then widened to long.
	 */
	static final long   MAX_CHUNK_SIZE = 512 * 1024;
	static final long   BLOCK_SIZE = 8192;
	static final long   BUFFER_SIZE_12K = 12288;
	static final long   PAGE_SIZE = 4096;

}
