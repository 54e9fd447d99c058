/*
 * Converts incoming PCM of several encodings into two-byte samples written low byte first.
 * configureOutputFormat accepts the listed input encodings and reports the output format.
 * queueInput sizes the output from the input byte count and encoding, converts every input sample,
 * consumes all input, and flips the output for reading.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class Pcm16Converter extends AudioProcessorBase {
    @Override // unnamed.AudioProcessorBase
    public final void queueInput(ByteBuffer byteBuffer) {
        int iPosition = byteBuffer.position();
        int iLimit = byteBuffer.limit();
        // Starts from the input byte count and scales it to two output bytes per input sample. For
        // example, 12 bytes of 3-byte samples give (12 / 3) * 2 = 8. One-byte samples double,
        // 4-byte samples halve and 8-byte samples divide by 4. The pair-swapping encoding keeps
        // the count unchanged.
        int iCeil = iLimit - iPosition;
        int i = this.pendingInputFormat.encoding;
        if (i != 3) {
            if (i != 4) {
                if (i != 21) {
                    if (i != 22) {
                        if (i != 268435456) {
                            if (i != 1342177280) {
                                if (i != 1610612736) {
                                    if (i == 1879048192) {
                                        iCeil /= 4;
                                    } else {
                                        AppLog.unreachable();
                                        return;
                                    }
                                } else {
                                    iCeil /= 2;
                                }
                            } else {
                                iCeil = (iCeil / 3) * 2;
                            }
                        }
                    } else {
                        iCeil /= 2;
                    }
                } else {
                    iCeil = (iCeil / 3) * 2;
                }
            } else {
                iCeil /= 2;
            }
        } else {
            iCeil *= 2;
        }
        ByteBuffer byteBufferReplaceOutputBuffer = replaceOutputBuffer(iCeil);
        int i2 = this.pendingInputFormat.encoding;
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 == 21) {
                    // Keeps bytes 1 and 2 of each 3-byte sample in their order and drops byte 0.
                    while (iPosition < iLimit) {
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 1));
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 2));
                        iPosition += 3;
                    }
                } else if (i2 == 22) {
                    // Keeps bytes 2 and 3 of each 4-byte sample in their order and drops bytes 0
                    // and 1.
                    while (iPosition < iLimit) {
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 2));
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 3));
                        iPosition += 4;
                    }
                } else if (i2 != 268435456) {
                    if (i2 != 1342177280) {
                        if (i2 != 1610612736) {
                            if (i2 != 1879048192) {
                                AppLog.unreachable();
                                return;
                            } else {
                                while (iPosition < iLimit) {
                                    // Clamps each 8-byte double to [-1, 1] and scales it by 32767,
                                    // truncating. So 1.0 becomes 32767 and 0.5 becomes 16383. The
                                    // result is written low byte first.
                                    short sClamp = (short) (int) (Math.max(-1.0, Math.min(byteBuffer.getDouble(iPosition), 1.0)) * 32767.0);
                                    byteBufferReplaceOutputBuffer.put((byte) (sClamp & 255));
                                    byteBufferReplaceOutputBuffer.put((byte) ((sClamp >> 8) & 255));
                                    iPosition += 8;
                                }
                            }
                        } else {
                            // Writes byte 1, then byte 0 of each 4-byte sample, reversing their
                            // order. Bytes 2 and 3 are dropped.
                            while (iPosition < iLimit) {
                                byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 1));
                                byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition));
                                iPosition += 4;
                            }
                        }
                    } else {
                        // Reverses the order of bytes 0 and 1 of each 3-byte sample and drops byte
                        // 2.
                        while (iPosition < iLimit) {
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 1));
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition));
                            iPosition += 3;
                        }
                    }
                } else {
                    // Swaps the two bytes of each sample, so only the byte order changes.
                    while (iPosition < iLimit) {
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 1));
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition));
                        iPosition += 2;
                    }
                }
            } else {
                while (iPosition < iLimit) {
                    // Handles 4-byte floats like the double branch: clamp to [-1, 1], scale by
                    // 32767, write low byte first.
                    short sClamp2 = (short) (ArrayUtil.clamp(byteBuffer.getFloat(iPosition), -1.0f, 1.0f) * 32767.0f);
                    byteBufferReplaceOutputBuffer.put((byte) (sClamp2 & 255));
                    byteBufferReplaceOutputBuffer.put((byte) ((sClamp2 >> 8) & 255));
                    iPosition += 4;
                }
            }
        } else {
            // Reads one unsigned byte per sample. It writes a zero low byte and the value minus
            // 128 as the high byte, so 128 maps to 0, 255 to 127 * 256 and 0 to -128 * 256.
            while (iPosition < iLimit) {
                byteBufferReplaceOutputBuffer.put((byte) 0);
                byteBufferReplaceOutputBuffer.put((byte) ((byteBuffer.get(iPosition) & 255) - 128));
                iPosition++;
            }
        }
        // The loops read with absolute gets, which do not move the position, so the input is
        // marked consumed here.
        byteBuffer.position(byteBuffer.limit());
        // Flipping makes the written bytes readable from the start of the buffer.
        byteBufferReplaceOutputBuffer.flip();
    }

    @Override // unnamed.AudioProcessorBase
    public final PcmFormat configureOutputFormat(PcmFormat pcmFormat) throws UnhandledFormatException {
        int i = pcmFormat.encoding;
        // Any encoding outside this set is refused with UnhandledFormatException.
        if (i != 3 && i != 2 && i != 268435456 && i != 21 && i != 1342177280 && i != 22 && i != 1610612736 && i != 4 && i != 1879048192) {
            throw new UnhandledFormatException(pcmFormat);
        }
        // The output keeps the sample rate and channel count and uses encoding 2. When the input
        // is already encoding 2, NOT_SET is returned instead.
        if (i != 2) {
            return new PcmFormat(pcmFormat.sampleRate, pcmFormat.channelCount, 2);
        }
        return PcmFormat.NOT_SET;
    }
}
