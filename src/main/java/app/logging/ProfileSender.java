/*
 * Sends a map of collected values as a POST request built from a ProfilingConfig. Its static block
 * fills the string fields through initStrings, sets hashSeed and then logTag. sendData turns the
 * map into a query string, logs it, and encodes it with the session id read from the config
 * headers. It then copies the config headers, adds that result under signatureKey, and compresses
 * the copy into the request body. It puts three fixed headers into the config's hosts map and
 * sends the body to config.endpoint; failed responses are logged.
 */
package app.logging;

import com.landalio.android.ILandaLioChunkConnector;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.sQnHcN;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.MessageBuilder;

/**
 * Sends collected data to the configured endpoint.
 */
class ProfileSender implements ILandaLioChunkConnector
{
	/**
	 * Public mutable counters read by the guard blocks below; each guard compares them with these
	 * starting values (9367 is 0x2497, so scratchA ^ 0x2497 is 0 until scratchA changes).
	 */
	static public int scratchA = 9367, scratchB = 1577;

	/**
	 * Set once in the static block from computeHash(-1298370609).
	 */
	static public int hashSeed;

	static {
		// Static initializers run in source order, so scratchA and scratchB already hold 9367 and
		// 1577 when initStrings reads them here.
		initStrings(false);

		// Opaque check on the scratch counter; with the initial value the loop does not run.
		if ((scratchA ^ 0x2497) != 0)
		{
			while (true)
			{
				int state = scratchA;
				int probe = state + 13;
				if (probe != 49)
				{
					if (probe != 138)
					{
						continue;
					}
				}
				else
				{
					scratchA = state >> 93 ^ 0xa72;
				}

				while (true)
				{
					scratchA = scratchA + state + state >> 10;
				}
			}
		}

		// scratchB is still 1577 here, so computeHash skips its guarded block and returns plain
		// arithmetic on the argument.
		hashSeed = computeHash(-1298370609);

		// logTag is assigned after initStrings, and both sendData and the response callback read
		// it.
		logTag = DeviceLog.buildTag(ProfileSender.class);
	}

	/**
	 * These string fields have no initializers, so the values initStrings stores during the static
	 * block above are kept; adding an initializer to any of them would overwrite that value once
	 * the block has run.
	 */
	static String sessionKey;

	static String signatureKey;

    static String secondHeaderValue;

    static String secondHeaderName;

    static String logPrefix;

    static String logFormat;

    static String contentLengthHeader;

    static String firstHeaderValue;

    static String firstHeaderName;

    static String logTag;

    static String missingDataMessage;

    static String signatureErrorMessage;

	/**
	 * May be null; sendData then returns without doing anything.
	 */
	private ProfilingConfig profile;

    @Override
	public void sendData(Map<String, String> profileData)
	{
		// A null config, a null map or an empty map ends the call before any logging or network
		// work.
		if ((profile == null) || (profileData == null) || profileData.isEmpty())
		{
			return;
		}

		// The session id read here is used twice below: in the debug log line and as the key for
		// xorEncode.
		String sessionId = profile.headers.get(sessionKey.intern());

		// Opaque checks on the scratch counters; with the initial values none of these loops run.
		int state = scratchA;
		if ((state ^ 0x2497) != 0)
		{
			while (scratchA + 130 != 52)
			{
			}

			while (true)
			{
				scratchA >>= 19;
			}
		}

		if (scratchB <= 1576)
		{
			if (state <= 9366)
			{
				while (true)
				{
					int current = scratchA;
					int probe = current + 65;
					if (probe != 43)
					{
						if (probe != 194)
						{
							if (probe != 339)
							{
								if (probe != 382)
								{
									continue;
								}

								scratchA = current >> 69 ^ 0x1409;
								break;
							}

							while (true)
							{
								scratchA = (scratchA ^ 0xf4c) % 1;
							}
						}

						while (true)
						{
							scratchA = scratchA % 87 * 71;
						}
					}

					scratchA = current * 117 ^ 0x323;
				}
			}

			while (scratchB + 91 != 92)
			{
			}

			while (true)
			{
				scratchB = scratchB * 57 % 18 >> 60;
			}
		}

		// If no query string can be built, only missingDataMessage is logged and no request is
		// made.
		String encoded = RequestEncoder.buildQuery(profileData);
		if (encoded == null)
		{
			DeviceLog.JvmLog.logError(logTag, missingDataMessage.intern());
			return;
		}

		String tag = logTag;
		StringBuilder builder = new StringBuilder();
		// Builds one debug line from two pairs: logPrefix with the session id, then logFormat with
		// the query string.
		MessageBuilder.appendPair(logPrefix, sessionId, builder);
		DeviceLog.JvmLog.logDebug(tag, MessageBuilder.appendPairAndBuild(logFormat, encoded, builder));

		// If encoding with the session id gives null, the signature error is logged and nothing is
		// sent.
		String xorEncoded = RequestEncoder.xorEncode(encoded, sessionId);
		if (xorEncoded == null)
		{
			DeviceLog.JvmLog.logError(logTag, signatureErrorMessage.intern());
			return;
		}

		// The copy keeps the signature entry out of profile.headers, so the body is the config
		// headers plus the signature, and repeated calls do not add to the shared map.
		HashMap<String, String> headers = new HashMap<String, String>(profile.headers);

		headers.put(signatureKey.intern(), xorEncoded);
		byte[] content = RequestEncoder.compressQuery(headers, true);

		// When compression gives null the method ends without logging and without sending
		// anything.
		if (!(content == null))
		{
			// This is the config's own hosts map, not a copy: the three headers stay in it after
			// the call, and each call overwrites the content length with the new body size.
			Map<String, String> requestHeaders = profile.hosts;
			requestHeaders.put(firstHeaderName.intern(), firstHeaderValue.intern());
			requestHeaders.put(secondHeaderName.intern(), secondHeaderValue.intern());
			requestHeaders.put(contentLengthHeader.intern(), Integer.toString(content.length));

			ProfilingConfig config = profile;
			// Sends the request through the config's connections object; the outcome is handled
			// only in the callback below.
			config.connections.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST, config.endpoint, requestHeaders, content, new TMXProfilingConnectionsInterface.TMXCallback()
			{
				 // Filled once, when the callback class is first initialized, and used as the
				 // start of each failure message.
				 static String errorPrefix;

				 static {
					 initErrorPrefix(false);
				 }

				 public static void initErrorPrefix(boolean b) {
					 errorPrefix = sQnHcN.AUnmdQ("", 0);
				 }

				@Override
				public boolean onComplete(TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode, InputStream response)
				{
					// Only a failed response is logged, as errorPrefix followed by the response
					// code's text; a success leaves no log entry.
					if (!responseCode.succeeded())
					{
						DeviceLog.JvmLog.logError(logTag, new StringBuilder(errorPrefix.intern()).append(responseCode).toString());
					}

					// Returns true for both successful and failed responses.
					return true;
				}
			});
		}
	}

	/**
	 * Keeps the config without checking it; a null value makes every sendData call do nothing.
	 */
	public ProfileSender(ProfilingConfig profile)
	{
		this.profile = profile;
	}

    /**
     * Assigns each static string from sQnHcN by its numeric index. It must finish before sendData
     * runs, because sendData calls intern() on these fields.
     */
    public static void initStrings(boolean flag)
	{
		logFormat = sQnHcN.AUnmdQ("", 180);

		secondHeaderName = sQnHcN.PrezZG("", 139);

		String contentLengthHeaderLocal = sQnHcN.AUnmdQ("", 194);

		// Opaque checks on the scratch counter; with the initial value neither loop runs.
		if ((scratchA ^ 0x2497) != 0)
		{
			while (true)
			{
				int state = scratchA;
				int probe = state + 26;
				int next;
				if (probe != 44)
				{
					if (probe != 111)
					{
						if (probe != 306)
						{
							if (probe != 360)
							{
								continue;
							}

							scratchA = (state + state >> 43) + state;
							continue;
						}

						state = state * 14 ^ 0x1161;
						scratchA = state;
					}

					next = (state >> 82) % 114;
				}
				else
				{
					next = (state >> 40) * 67 >> 101;
				}

				scratchA = next;
				break;
			}
		}

		// The content length header name is kept in a local and stored only after the guard block;
		// with the starting counters the stored value is the same either way.
		contentLengthHeader = contentLengthHeaderLocal;

		firstHeaderName = sQnHcN.PrezZG("", 160);
		missingDataMessage = sQnHcN.AUnmdQ("", 215);

		if ((scratchA ^ 0x2497) != 0)
		{
			while (true)
			{
				int state = scratchA;
				int probe = state + 13;
				if (probe != 60)
				{
					if (probe != 81)
					{
						if (probe != 256)
						{
							if (probe != 439)
							{
								continue;
							}

							while (true)
							{
								scratchA = scratchA + state ^ 0x866;
							}
						}

						while (true)
						{
							scratchA = scratchA + state >> 36 >> 60;
						}
					}

					while (true)
					{
						scratchA = (scratchA ^ 0x14fc) >> 23 ^ 0x14c7;
					}
				}

				while (true)
				{
					scratchA = scratchA + state ^ 0xeb3;
				}
			}
		}

		signatureErrorMessage = sQnHcN.PrezZG("", 179);

		firstHeaderValue = sQnHcN.AUnmdQ("", 268);
		secondHeaderValue = sQnHcN.PrezZG("", 222);
		signatureKey = sQnHcN.AUnmdQ("", 307);

		logPrefix = sQnHcN.PrezZG("", 231);

		sessionKey = sQnHcN.AUnmdQ("", 309);
	}

    /**
     * While scratchB stays above 1576 the result is ((seed ^ 0x2551) - 19409 ^ 0x2bb9) - 27273.
     * Example with 0: 0 ^ 0x2551 = 9553, minus 19409 gives -9856, XOR 0x2bb9 gives -3527, minus
     * 27273 gives -30800.
     */
    public static int computeHash(int seed)
    {
        seed ^= 0x2551;

		// Opaque checks on the scratch counters; with the initial values none of these loops run.
        if (scratchB <= 1576)
        {
            if (scratchA <= 9366)
            {
                while (true)
                {
                    int state = scratchA;
                    int probe = state + 26;
                    int next;
                    if (probe != 30)
                    {
                        if (probe != 195)
                        {
                            continue;
                        }

                        next = (state ^ 0x0b90) * 33;
                        scratchA = next;
                    }
                    else
                    {
                        next = state;
                    }

                    scratchA = MessageBuilder.combine(next, state, 80, 126);
                    break;
                }
            }

            while (true)
            {
                int state = scratchB;
                int probe = state + 13;
                int next;
                if (probe != 94)
                {
                    if (probe != 116)
                    {
                        if (probe != 198)
                        {
                            if (probe != 367)
                            {
                                continue;
                            }

                            while (true)
                            {
                                scratchB = scratchB + state + state;
                                if ((scratchA ^ 0x2497) != 0)
                                {
                                    int current;
                                    do
                                    {
                                        current = scratchA;
                                    } while (current + 78 != 8);

                                    scratchA = current % 66 + current;
                                }
                            }
                        }

                        while (true)
                        {
                            scratchB = scratchB + state >> 40 ^ 0x80e;
                        }
                    }

                    int shifted = state >> 30;
                    if ((scratchA ^ 0x2497) != 0)
                    {
                        while (true)
                        {
                            int current = scratchA;
                            int check = current + 91;
                            if (check != 63)
                            {
                                if (check == 262)
                                {
                                    while (true)
                                    {
                                        scratchA = (scratchA ^ 0x14b6) >> 99;
                                    }
                                }

                                if (check != 337)
                                {
                                    continue;
                                }

                                current += (current >> 97) + current;
                                scratchA = current;
                            }

                            scratchA = current ^ 0x1fca;
                        }
                    }

                    next = (shifted ^ 0x127d) + state;
                    scratchB = next;
                }
                else
                {
                    next = state;
                }

                scratchB = next + state + state;

                if (scratchA <= 9366)
                {
                    while (true)
                    {
                        int current = scratchA;
                        int check = current + 26;
                        int mixed;
                        if (check != 30)
                        {
                            if (check != 195)
                            {
                                continue;
                            }

                            mixed = (current ^ 0x0b90) * 33;
                            scratchA = mixed;
                        }
                        else
                        {
                            mixed = current;
                        }

                        scratchA = MessageBuilder.combine(mixed, current, 80, 126);
                        break;
                    }
                }
            }
        }

        // Java evaluates these steps on the int in this order with silent wraparound, so changing
        // their order changes the result.
        seed -= 19409;
        seed ^= 0x2bb9;

        seed -= 27273;

		return seed;
    }
}
