// Stand-in for the MobAd SDK's weighted round of a placement's channels: each round hands out every item once, the
// next one drawn by weight among those left; next() answers null when the round is over, clear() starts a new round.
package com.ixtavio.mobad.ad.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdQueue<T> {
    private final List<T> items;
    private final List<Integer> weights;
    private final List<Integer> left = new ArrayList<>();
    private final Random random = new Random();

    AdQueue(List<T> items, List<Integer> weights) {
        this.items = items;
        this.weights = weights;
        clear();
    }

    public synchronized T next() {
        int total = 0;
        for (int index : left) {
            total += weights.get(index);
        }
        if (total <= 0) {
            return null;
        }
        int draw = random.nextInt(total);
        for (int i = 0; i < left.size(); i++) {
            draw -= weights.get(left.get(i));
            if (draw < 0) {
                return items.get(left.remove(i));
            }
        }
        return null;
    }

    public synchronized void clear() {
        left.clear();
        for (int i = 0; i < items.size(); i++) {
            left.add(i);
        }
    }

    public static class AdQueueBuilder<T> {
        private final List<T> items = new ArrayList<>();
        private final List<Integer> weights = new ArrayList<>();

        public AdQueueBuilder<T> add(T item, int weight) {
            items.add(item);
            weights.add(Math.max(0, weight));
            return this;
        }

        public AdQueue<T> build() {
            return new AdQueue<>(items, weights);
        }
    }
}
