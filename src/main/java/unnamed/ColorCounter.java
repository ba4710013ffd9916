/*
 * Abstract decoder base that keeps reusable count, bucket, weight and score arrays, plus static
 * helpers that adjust or check counts. decrementMin and incrementMax change the count at the index
 * of the lowest or highest score, so the scores array must be at least as long as counts.
 * isBalanced checks that the first two counts make up a set share of the total and that no count
 * is too large next to the smallest.
 */
package unnamed;

public abstract class ColorCounter extends BaseDecoder {
  public final int[] counts = new int[4];
  public final int[] buckets = new int[8];
  public final float[] weights = new float[4];
  public final float[] scores = new float[4];
  /**
   * Each of these is half the length of buckets, so it has 4 entries.
   */
  public final int[] lowCounts = new int[buckets.length / 2];
  public final int[] highCounts = new int[buckets.length / 2];

    public static void decrementMin(int[] counts, float[] scores) {
        float minScore = scores[0];
        int minIndex = 0;
        // Only a strictly smaller score replaces the current one, so ties keep the earliest index;
        // incrementMax does the same for the largest score.
        for (int i = 1; i < counts.length; i++) {
            final float score = scores[i];
            if (score < minScore) {
                minScore = score;
                minIndex = i;
            }
        }
        counts[minIndex]--;
    }

    public static void incrementMax(int[] counts, float[] scores) {
        float maxScore = scores[0];
        int maxIndex = 0;
        for (int i = 1; i < counts.length; i++) {
            final float score = scores[i];
            if (score > maxScore) {
                maxScore = score;
                maxIndex = i;
            }
        }
        counts[maxIndex]++;
    }

   public static boolean isBalanced (int[] counts) {
       final int blackCount = counts[0] + counts[1];
       final float blackRatio = (float)blackCount / (float)(blackCount + counts[2] + counts[3]);
       // For counts {12, 10, 2, 2}, the ratio is 22/26, about 0.846, which lies inside the bounds.
       if (blackRatio < 0.7916667f || blackRatio > 0.89285713f) {
           return false;
       }
       int minCount = Integer.MAX_VALUE;
       int maxCount = Integer.MIN_VALUE;
       for (final int count : counts) {
           if (count > maxCount) {
               maxCount = count;
           }
           if (count < minCount) {
               minCount = count;
           }
       }
       // A zero count makes this false unless every count is negative, since the right side
       // becomes 0.
       return maxCount < 10 * minCount;
   }
}
