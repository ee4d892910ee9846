/*
 * Sizes one candidate layout of small, medium and large items across a fixed length and scores how
 * far its large size lands from the target. The constructor fits small within its bounds, solves
 * large to fill the length, sets medium between them, then nudges medium and large.
 * findBestArrangement keeps the cheapest count combination.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class Arrangement {
    /**
     * Priority times the distance of the final large size from its target, or Float.MAX_VALUE when
     * the sizes are out of order.
     */
    public final float cost;
    public final int largeCount;
    public float largeSize;
    public int mediumCount;
    public float mediumSize;
    /**
     * Search position starting at 1; as a cost multiplier it makes later combinations pay more for
     * the same deviation.
     */
    public final int priority;
    public int smallCount;
    public float smallSize;

    public Arrangement(int priority, float targetSmallSize, float minSmallSize, float maxSmallSize, int smallCount, float mediumSize, int mediumCount, float targetLargeSize, int largeCount, float availableSpace) {
        this.priority = priority;
        float clampedSmall = MathUtils.clamp(targetSmallSize, minSmallSize, maxSmallSize);
        this.smallSize = clampedSmall;
        this.smallCount = smallCount;
        this.mediumSize = mediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = targetLargeSize;
        this.largeCount = largeCount;
        // Space left after placing every item at its initial size.
        float remaining = availableSpace - (clampedSmall * smallCount + (mediumSize * mediumCount + targetLargeSize * largeCount));
        if (smallCount > 0 && remaining > 0.0F) {
            // Each small item takes an equal share of the surplus but never grows past
            // maxSmallSize; a shortfall shrinks them the same way, never below minSmallSize.
            this.smallSize = Math.min(remaining / smallCount, maxSmallSize - clampedSmall) + clampedSmall;
        } else if (smallCount > 0 && remaining < 0.0F) {
            this.smallSize = Math.max(remaining / smallCount, minSmallSize - clampedSmall) + clampedSmall;
        }
        float small;
        if (smallCount > 0) {
            small = this.smallSize;
        } else {
            small = 0.0F;
        }
        this.smallSize = small;
        float halfMedium = mediumCount / 2.0F;
        // Solves total = (smallCount + mediumCount/2) * small + (mediumCount/2 + largeCount) *
        // large for large, because each medium item becomes (small + large) / 2. Example: length
        // 100, small target 10 with bounds 5..20, one item of each kind, medium 30, large target
        // 50: small grows to 20, large = 70 / 1.5 ≈ 46.67, medium ≈ 33.33.
        float large = (availableSpace - (smallCount + halfMedium) * (smallCount > 0 ? small : 0.0F)) / (halfMedium + largeCount);
        this.largeSize = large;
        float medium = this.mediumSize = (small + large) / 2.0F;
        if (mediumCount > 0 && large != targetLargeSize) {
            // Move part of the difference between medium and large items.
            float delta = (targetLargeSize - large) * largeCount;
            // The shift is capped at a tenth of the medium total, and medium loses exactly what
            // large gains, so the total length is unchanged. In the example delta ≈ 3.33 and the
            // cap ≈ 3.33, giving medium 30, large 50 and a cost of about 0.
            float shift = Math.min(Math.abs(delta), medium * 0.1F * mediumCount);
            if (delta > 0.0F) {
                this.mediumSize -= shift / this.mediumCount;
                this.largeSize = shift / largeCount + this.largeSize;
            } else {
                this.mediumSize = shift / this.mediumCount + this.mediumSize;
                this.largeSize -= shift / largeCount;
            }
        }
        // Lower is better; sizes in the wrong order get the maximum cost.
        float computedCost;
        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            if (this.largeSize > this.mediumSize && this.mediumSize > this.smallSize) {
                computedCost = priority * Math.abs(targetLargeSize - this.largeSize);
            } else {
                computedCost = Float.MAX_VALUE;
            }
        } else if (largeCount <= 0 || this.smallCount <= 0 || this.largeSize > this.smallSize) {
            computedCost = priority * Math.abs(targetLargeSize - this.largeSize);
        } else {
            computedCost = Float.MAX_VALUE;
        }
        this.cost = computedCost;
    }

    public static Arrangement findBestArrangement(float availableSpace, float targetSmallSize, float minSmallSize, float maxSmallSize, int[] smallCounts, float mediumSize, int[] mediumCounts, float largeSize, int[] largeCounts) {
        Arrangement best = null;
        int priority = 1;
        // Large counts vary slowest and small counts fastest. On equal cost the earlier candidate
        // stays because the test is strict, a zero cost returns at once, and an empty count array
        // gives null.
        for (int largeCount : largeCounts) {
            for (int mediumCount : mediumCounts) {
                for (int smallCount : smallCounts) {
                    Arrangement candidate = new Arrangement(priority, targetSmallSize, minSmallSize, maxSmallSize, smallCount, mediumSize, mediumCount, largeSize, largeCount, availableSpace);
                    if (best == null || candidate.cost < best.cost) {
                        if (candidate.cost == 0.0F) {
                            return candidate;
                        }
                        best = candidate;
                    }
                    priority++;
                }
            }
        }
        return best;
    }

    @Override
    public final String toString() {
        return "Arrangement [priority=" + this.priority + ", smallCount=" + this.smallCount + ", smallSize=" + this.smallSize + ", mediumCount=" + this.mediumCount + ", mediumSize=" + this.mediumSize + ", largeCount=" + this.largeCount + ", largeSize=" + this.largeSize + ", cost=" + this.cost + "]";
    }
}
