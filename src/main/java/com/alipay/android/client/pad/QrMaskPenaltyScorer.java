package com.alipay.android.client.pad;

/**
 * This class implements the penalty score algorithm for choosing a mask pattern. 
 */
public final class QrMaskPenaltyScorer {
	String title;
	String contents;
	String description;
	int level;

	private QrMaskPenaltyScorer() {
	}

	public QrMaskPenaltyScorer(byte flag) {
	}

  /**
   * Base penalty for a run reaching five same-colored cells.
   */
  static final int N1 = 3;

  /**
   * Applies mask penalty rule 1 and returns the penalty. Finds runs of all 
   * pixels in either a row or column of the same color that are 5 or more 
   * pixels long. For each occurrence, the penalty incurred is 3 plus the 
   * run length minus 5.
   * @param matrix the input matrix with the length and width
   * @return the penalty
   */
  private static int computeRunPenalty(com.google.zxing.qrcode.encoder.ByteMatrix matrix, boolean isHorizontal) {
    // The horizontal pass walks mi[y][x] with getHeight() outer and getWidth() inner; the vertical pass swaps
    // these.
    int penalty = 0, outer = isHorizontal ? matrix.getHeight() : matrix.getWidth(), 
        inner = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] mi = matrix.getArray();
    // li is declared outside the row loop, so it keeps the last value across rows.
    for (int y = 0, li = -1; y < outer; y++) {
      int this_length = 0;
      for (int x = 0; x < inner; x++) {
        byte p;
        if(isHorizontal) p = mi[y][x];
        else p = mi[x][y];
        
        // if the pixel the same as the last pixel
        if (p == li) { 
          this_length++;
          // the length is 5
          if (this_length == 5) penalty += N1;
          // but greater than 5
          else if (this_length > 5) penalty++;
        }
        else {
          this_length = 1;
          li = p;
        }
      }
    }
    return penalty;
  }
   
  /**
   * Applies mask penalty rule 1 and returns the total penalty, by calling
   * computeRunPenalty() for both rows and columns.
   * 
   * @param matrix the input matrix
   * @return the total penalty
   */
  public static int computePenalty(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
    return computeRunPenalty(matrix, true) + computeRunPenalty(matrix, false);
  }
}
