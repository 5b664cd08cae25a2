package com.zenvitec.buzzad.benefit.pop.potto.model;

import java.util.List;

/**
 * Stand-in for the Potto lottery model: the ticket and its drawn numbers.
 */
public class Potto {
    private final String lotteryId;
    private final List<Item> items;

    public Potto(String lotteryId, List<Item> items) {
        this.lotteryId = lotteryId;
        this.items = items;
    }

    public boolean getDrawable() {
        return drawnNumberSize() < items.size();
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public List<Item> getItems() {
        return items;
    }

    public int drawnNumberSize() {
        int drawn = 0;
        for (Item item : items) {
            if (item.getNumber() != null) {
                drawn++;
            }
        }
        return drawn;
    }

    public static class Item {
        private final Integer number;

        public Item(Integer number) {
            this.number = number;
        }

        public Integer getNumber() {
            return number;
        }
    }
}
