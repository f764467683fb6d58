/*
 * Turns buffered interleaved PCM into output at a new speed, pitch and sample rate in up to two
 * stages. The speed stage measures each pitch period of the input and either drops periods by
 * cross-fading two into one or repeats them by cross-fading a copy, copying plain runs of input in
 * between so the average ratio matches the speed; the rate stage then resamples only the frames
 * that stage just added. The caller appends to inputBuffer and raises inputFrameCount, calls
 * processStreamInput, and takes frames from outputBuffer; unused input and one pitch frame stay
 * buffered for the next call.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sonic time-stretching of interleaved 16-bit PCM: speed changes skip or repeat whole pitch periods
 * (found by AMDF), pitch and sample-rate changes resample by linear interpolation. Input is
 * appended to inputBuffer, processStreamInput moves what it can to outputBuffer.
 */
public final class SonicStream {
    private static final int MINIMUM_PITCH = 65;
    private static final int MAXIMUM_PITCH = 400;
    private static final int AMDF_FREQUENCY = 4000;

    public final int inputSampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    public final int maxRequiredFrameCount;
    public final short[] downSampleBuffer;

    public short[] inputBuffer;
    public int inputFrameCount;
    public short[] outputBuffer;
    public int outputFrameCount;
    public short[] pitchBuffer;
    public int pitchFrameCount;
    public int oldRatePosition;
    public int newRatePosition;
    public int remainingInputToCopyFrameCount;
    public int prevPeriod;
    public int prevMinDiff;
    public int minDiff;
    public int maxDiff;
    public double accumulatedSpeedAdjustmentError;

    public SonicStream(int inputSampleRate, int channelCount, float speed, float pitch, int outputSampleRate) {
        this.inputSampleRate = inputSampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        // A ratio of input to output rate, for example 44100 / 48000 gives about 0.919.
        this.rate = (float) inputSampleRate / outputSampleRate;
        // At 44100 Hz minPeriod is 110 and maxPeriod 678 frames, so maxRequiredFrameCount is 1356:
        // room for the longest period and the one after it.
        this.minPeriod = inputSampleRate / MAXIMUM_PITCH;
        this.maxPeriod = inputSampleRate / MINIMUM_PITCH;
        this.maxRequiredFrameCount = 2 * maxPeriod;
        this.downSampleBuffer = new short[maxRequiredFrameCount];
        this.inputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.outputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.pitchBuffer = new short[maxRequiredFrameCount * channelCount];
    }

    /** Returns buffer, or a copy grown by half plus the extra, so frameCount + additional frames fit. */
    public short[] ensureSpaceForAdditionalFrames(short[] buffer, int frameCount, int additionalFrameCount) {
        int capacityFrames = buffer.length / channelCount;
        if (frameCount + additionalFrameCount <= capacityFrames) {
            return buffer;
        }
        // Grows by half of the old capacity plus the extra; with room for 1356 frames, 1300 held
        // and 100 more needed, the copy holds 2034 + 100 = 2134 frames.
        return Arrays.copyOf(buffer, (3 * capacityFrames / 2 + additionalFrameCount) * channelCount);
    }

    /** Processes as many pitch periods as the input holds, then applies the rate change. */
    public void processStreamInput() {
        int originalOutputFrameCount = outputFrameCount;
        // Speed is applied as speed / pitch and the rest of the pitch change as a resample by rate
        // * pitch; pitch 2 at speed 1 gives s = 0.5, doubling the length, and r = 2 * rate, which
        // halves it again at a higher pitch.
        double s = speed / pitch;
        float r = rate * pitch;
        // Ratios within 0.00001 of 1 skip period detection and pass the input through unchanged.
        if (s > 1.00001 || s < 0.99999) {
            changeSpeed(s);
        } else {
            copyToOutput(inputBuffer, 0, inputFrameCount);
            inputFrameCount = 0;
        }
        if (r != 1.0f) {
            // The original output count marks where this call's new frames begin, so only those
            // are resampled.
            adjustRate(r, originalOutputFrameCount);
        }
    }

    private void removeProcessedInputFrames(int positionFrames) {
        int remainingFrames = inputFrameCount - positionFrames;
        System.arraycopy(inputBuffer, positionFrames * channelCount, inputBuffer, 0, remainingFrames * channelCount);
        inputFrameCount = remainingFrames;
    }

    private void copyToOutput(short[] samples, int positionFrames, int frameCount) {
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, frameCount);
        System.arraycopy(samples, positionFrames * channelCount, outputBuffer, outputFrameCount * channelCount, frameCount * channelCount);
        outputFrameCount += frameCount;
    }

    private int copyInputToOutput(int positionFrames) {
        // Capped at one search window so each pass of the changeSpeed loop consumes a bounded run;
        // the returned count advances the input position.
        int frameCount = Math.min(maxRequiredFrameCount, remainingInputToCopyFrameCount);
        copyToOutput(inputBuffer, positionFrames, frameCount);
        remainingInputToCopyFrameCount -= frameCount;
        return frameCount;
    }

    // Averages skip frames (all channels mixed) into each downSampleBuffer value
    private void downSampleInput(short[] samples, int position, int skip) {
        // At 44100 Hz skip is 11, so 1356 / 11 = 123 values, each the mean of 11 frames times the
        // channel count samples.
        int frameCount = maxRequiredFrameCount / skip;
        int samplesPerValue = channelCount * skip;
        position *= channelCount;
        for (int i = 0; i < frameCount; i++) {
            int value = 0;
            for (int j = 0; j < samplesPerValue; j++) {
                value += samples[position + i * samplesPerValue + j];
            }
            downSampleBuffer[i] = (short) (value / samplesPerValue);
        }
    }

    /**
     * Works on mono data only, as every caller passes either mono input or downSampleBuffer. For
     * each candidate period it sums the absolute differences between a period of samples and the
     * one after it, and compares diff / period ratios by cross-multiplying instead of dividing.
     */
    private int findPitchPeriodInRange(short[] samples, int position, int minPeriod, int maxPeriod) {
        int bestPeriod = 0;
        int worstPeriod = 255;
        int minDiff = 1;
        int maxDiff = 0;
        position *= channelCount;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) {
                diff += Math.abs(samples[position + i] - samples[position + period + i]);
            }
            // bestPeriod starts at 0, so the first candidate always wins and the later division is
            // by a period of at least the lower bound.
            if (diff * bestPeriod < minDiff * period) {
                minDiff = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > maxDiff * period) {
                maxDiff = diff;
                worstPeriod = period;
            }
        }
        // Stored as the per-frame averages that previousPeriodBetter weighs.
        this.minDiff = minDiff / bestPeriod;
        this.maxDiff = maxDiff / worstPeriod;
        return bestPeriod;
    }

    // The previous period can be the better guess at the abrupt end of a voiced sound
    private boolean previousPeriodBetter(int minDiff, int maxDiff) {
        if (minDiff == 0 || prevPeriod == 0) {
            return false;
        }
        // A current match more than three times better than the worst candidate is clear enough to
        // keep.
        if (maxDiff > minDiff * 3) {
            return false;
        }
        // Otherwise the previous period wins when the current best difference exceeds 1.5 times
        // the previous one; with minDiff 300, maxDiff 800 and prevMinDiff 150, 800 is not above
        // 900 and 600 is above 450, so the previous period is returned.
        return minDiff * 2 > prevMinDiff * 3;
    }

    private int findPitchPeriod(short[] samples, int position) {
        int period;
        // One averaged value per skip frames brings the search near 4000 values a second; at 44100
        // Hz skip is 11, at 4000 Hz or less it is 1.
        int skip = inputSampleRate > AMDF_FREQUENCY ? inputSampleRate / AMDF_FREQUENCY : 1;
        if (channelCount == 1 && skip == 1) {
            period = findPitchPeriodInRange(samples, position, minPeriod, maxPeriod);
        } else {
            downSampleInput(samples, position, skip);
            // The coarse search runs on the down-sampled data with the bounds scaled down by skip.
            period = findPitchPeriodInRange(downSampleBuffer, 0, minPeriod / skip, maxPeriod / skip);
            if (skip != 1) {
                period *= skip;
                // The coarse result is refined at full rate within four coarse steps either way: a
                // coarse 20 at skip 11 becomes 220 and is searched again over 176 to 264, clamped
                // to minPeriod and maxPeriod.
                int minP = Math.max(period - skip * 4, minPeriod);
                int maxP = Math.min(period + skip * 4, maxPeriod);
                if (channelCount == 1) {
                    period = findPitchPeriodInRange(samples, position, minP, maxP);
                } else {
                    // Several channels are mixed to mono again with skip 1 so the refinement sees
                    // every frame.
                    downSampleInput(samples, position, 1);
                    period = findPitchPeriodInRange(downSampleBuffer, 0, minP, maxP);
                }
            }
        }
        int result = previousPeriodBetter(minDiff, maxDiff) ? prevPeriod : period;
        prevMinDiff = minDiff;
        // The period found now, not the one returned, is what the next call compares against.
        prevPeriod = period;
        return result;
    }

    private void moveNewSamplesToPitchBuffer(int originalOutputFrameCount) {
        int frameCount = outputFrameCount - originalOutputFrameCount;
        pitchBuffer = ensureSpaceForAdditionalFrames(pitchBuffer, pitchFrameCount, frameCount);
        System.arraycopy(outputBuffer, originalOutputFrameCount * channelCount, pitchBuffer, pitchFrameCount * channelCount, frameCount * channelCount);
        outputFrameCount = originalOutputFrameCount;
        pitchFrameCount += frameCount;
    }

    private void removePitchFrames(int frameCount) {
        if (frameCount == 0) {
            return;
        }
        System.arraycopy(pitchBuffer, frameCount * channelCount, pitchBuffer, 0, (pitchFrameCount - frameCount) * channelCount);
        pitchFrameCount -= frameCount;
    }

    private short interpolate(short[] in, int inPos, long oldSampleRate, long newSampleRate) {
        short left = in[inPos];
        short right = in[inPos + channelCount];
        // Positions are kept in units of old rate times new rate, so the weight of each neighbour
        // is its integer distance from the output point.
        long position = newRatePosition * oldSampleRate;
        long leftPosition = oldRatePosition * newSampleRate;
        long rightPosition = (oldRatePosition + 1) * newSampleRate;
        long ratio = rightPosition - position;
        long width = rightPosition - leftPosition;
        return (short) ((ratio * left + (width - ratio) * right) / width);
    }

    private void adjustRate(float rate, int originalOutputFrameCount) {
        if (outputFrameCount == originalOutputFrameCount) {
            return;
        }
        long newSampleRate = (long) (inputSampleRate / rate);
        long oldSampleRate = inputSampleRate;
        // Dividing both rates by common factors of 2 keeps the position products small and makes
        // them wrap sooner; a new rate of 88200 against 44100 becomes 22050 against 11025.
        while (newSampleRate != 0 && oldSampleRate != 0 && newSampleRate % 2 == 0 && oldSampleRate % 2 == 0) {
            newSampleRate /= 2;
            oldSampleRate /= 2;
        }
        moveNewSamplesToPitchBuffer(originalOutputFrameCount);
        // At least one pitch frame stays in the buffer for the next interpolation.
        for (int position = 0; position < pitchFrameCount - 1; position++) {
            // Emits output frames while the next output point still lies before the next input
            // frame, so downsampling can emit none for some input frames and upsampling several.
            while ((oldRatePosition + 1) * newSampleRate > newRatePosition * oldSampleRate) {
                outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, 1);
                for (int i = 0; i < channelCount; i++) {
                    outputBuffer[outputFrameCount * channelCount + i] = interpolate(pitchBuffer, position * channelCount + i, oldSampleRate, newSampleRate);
                }
                newRatePosition++;
                outputFrameCount++;
            }
            oldRatePosition++;
            // After oldSampleRate input frames exactly newSampleRate output frames have been made,
            // so both positions restart at 0 without losing any fraction.
            if (oldRatePosition == oldSampleRate) {
                oldRatePosition = 0;
                newRatePosition = 0;
            }
        }
        removePitchFrames(pitchFrameCount - 1);
    }

    private int skipPitchPeriod(short[] samples, int position, double speed, int period) {
        int newFrameCount;
        if (speed >= 2.0f) {
            // At speed 2 or more the two periods are merged into period / (speed - 1) frames:
            // period 200 at speed 3 consumes 300 frames and outputs 100. The rounding error
            // carries into the next period so the ratio holds on average.
            double expected = period / (speed - 1.0) + accumulatedSpeedAdjustmentError;
            newFrameCount = (int) Math.round(expected);
            accumulatedSpeedAdjustmentError = expected - newFrameCount;
        } else {
            newFrameCount = period;
            // Below speed 2 the merged period keeps full length and a plain run of input follows:
            // period 200 at speed 1.5 sets 200 frames to copy, so 600 frames in give 400 out.
            double expectedInputToCopy = period * (2.0f - speed) / (speed - 1.0f) + accumulatedSpeedAdjustmentError;
            remainingInputToCopyFrameCount = (int) Math.round(expectedInputToCopy);
            accumulatedSpeedAdjustmentError = expectedInputToCopy - remainingInputToCopyFrameCount;
        }
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, newFrameCount);
        // Output fades from the first period into the second, so the merged frames join both
        // neighbours without a step.
        overlapAdd(newFrameCount, channelCount, outputBuffer, outputFrameCount, samples, position, samples, position + period);
        outputFrameCount += newFrameCount;
        return newFrameCount;
    }

    private int insertPitchPeriod(short[] samples, int position, double speed, int period) {
        int newFrameCount;
        if (speed < 0.5f) {
            // Below speed 0.5 only period * speed / (1 - speed) input frames are consumed per
            // period: period 300 at speed 0.25 consumes 100 and outputs 400.
            double expected = period * speed / (1.0f - speed) + accumulatedSpeedAdjustmentError;
            newFrameCount = (int) Math.round(expected);
            accumulatedSpeedAdjustmentError = expected - newFrameCount;
        } else {
            newFrameCount = period;
            // From speed 0.5 up one period is repeated and a plain run follows: period 200 at
            // speed 0.75 copies 400 more, so 600 frames in give 800 out.
            double expectedInputToCopy = period * (2.0f * speed - 1.0f) / (1.0f - speed) + accumulatedSpeedAdjustmentError;
            remainingInputToCopyFrameCount = (int) Math.round(expectedInputToCopy);
            accumulatedSpeedAdjustmentError = expectedInputToCopy - remainingInputToCopyFrameCount;
        }
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, period + newFrameCount);
        System.arraycopy(samples, position * channelCount, outputBuffer, outputFrameCount * channelCount, period * channelCount);
        // The repeat fades from the next period back into the current one, so it ends where the
        // copied period started.
        overlapAdd(newFrameCount, channelCount, outputBuffer, outputFrameCount + period, samples, position + period, samples, position);
        outputFrameCount += period + newFrameCount;
        return newFrameCount;
    }

    private void changeSpeed(double speed) {
        // With less than one full window the longest period could not be compared, so the input
        // waits for more.
        if (inputFrameCount < maxRequiredFrameCount) {
            return;
        }
        int frameCount = inputFrameCount;
        int positionFrames = 0;
        do {
            if (remainingInputToCopyFrameCount > 0) {
                positionFrames += copyInputToOutput(positionFrames);
            } else {
                int period = findPitchPeriod(inputBuffer, positionFrames);
                if (speed > 1.0) {
                    positionFrames += period + skipPitchPeriod(inputBuffer, positionFrames, speed, period);
                } else {
                    positionFrames += insertPitchPeriod(inputBuffer, positionFrames, speed, period);
                }
            }
        } while (positionFrames + maxRequiredFrameCount <= frameCount);
        removeProcessedInputFrames(positionFrames);
    }

    // Cross-fades rampDown into rampUp over frameCount frames
    private static void overlapAdd(int frameCount, int channelCount, short[] out, int outPosition, short[] rampDown, int rampDownPosition, short[] rampUp, int rampUpPosition) {
        for (int i = 0; i < channelCount; i++) {
            int o = outPosition * channelCount + i;
            int u = rampUpPosition * channelCount + i;
            int d = rampDownPosition * channelCount + i;
            for (int t = 0; t < frameCount; t++) {
                // Linear weights: with frameCount 4, frame 1 takes three quarters of rampDown and
                // one quarter of rampUp.
                out[o] = (short) ((rampDown[d] * (frameCount - t) + rampUp[u] * t) / frameCount);
                o += channelCount;
                d += channelCount;
                u += channelCount;
            }
        }
    }
}
