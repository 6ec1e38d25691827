package app.util;

import java.util.Random;

public abstract class RandomGenerator extends RandomSource {
  @Override
  public int nextBits(int k) {
    return IntBits.extractBits(getRandom().nextInt(), k);
  }

  @Override
  public int nextInt() {
    return getRandom().nextInt();
  }

  public abstract Random getRandom();
}
