/*
 * Helpers that act on lists of mediators for the auction: null-safe readers of partner fields, a
 * sort by priority then yield, and winner selection. selectWinner sorts the caller's list in
 * place. It then takes the leading mediators that hold ads and tie on yield and priority, picks
 * one of them at random, and marks it WON. The partner getters return null, -1 or 0 instead of
 * throwing when a mediator or its partner is missing.
 */
package com.elviza.android.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Utility class to work with lists of {@link Mediator}.
 */
class MediatorUtils {
    private static final String TAG = "MediatorUtils";

    private MediatorUtils() {
    }

    /**
     * To handle null mediator reference.
     */
    static LVDOConstants.LVDOAdStatus getAdStatus(Mediator mediator) {
        if (mediator == null) {
            return null;
        }

        return mediator.getAdStatus();
    }

    /**
     * Sorts the list and returns the first mediator without an ad.
     */
    static Mediator pickFirstWithoutAd(List<Mediator> mediators) {
        if (mediators == null || mediators.isEmpty()) {
            return null;
        }

        // Sorts the caller's list in place before scanning, so the mediator returned is the first
        // one without an ad in ascending priority order.
        sortByPriority(mediators);

        for (int id = 0; id < mediators.size(); id++) {
            Mediator curMediator = mediators.get(id);
            if (!curMediator.isHasAd()) {
                return curMediator;
            }
        }

        return null;
    }

    private static Mediator pickFuzzyBest(List<Mediator> mediators) {
        if (mediators.size() == 1) {
            // A single-element list returns its mediator only if it has an ad.
            return mediators.get(0).isHasAd()
                    ? mediators.get(0)
                    : null;
        }

        // These sentinel values mean that no mediator with an ad has been seen yet.
        float yield = -100F;
        int priority = -100;
        List<Mediator> groupedMediators = new ArrayList<>(mediators.size());

        // Relies on the list already being sorted. The group is the run of mediators with ads that
        // share the first such mediator's yield and priority, and the first mediator with an ad
        // but a different pair ends the scan. Mediators without ads are skipped and do not break
        // the run. Example: A(pri 1, 2.0, ad), B(no ad), C(pri 1, 2.0, ad), D(pri 1, 1.5, ad)
        // groups A and C and stops at D.
        for (int i = 0; i < mediators.size(); i++) {
            Mediator curMediator = mediators.get(i);
            if (!curMediator.isHasAd()) {
                continue;
            }

            if (yield == -100F && priority == -100) {
                yield = getPartnerYield(curMediator);
                priority = getPartnerPriority(curMediator);
                groupedMediators.add(curMediator);
            } else if (((yield == getPartnerYield(curMediator)))
                    && (priority == getPartnerPriority(curMediator))) {
                groupedMediators.add(curMediator);
            } else {
                break;
            }
        }

        if (groupedMediators.size() > 1) {
            Random random = new Random();
            // Each tied mediator has an equal chance of being picked. A new Random is created on
            // each call.
            int rand = random.nextInt(groupedMediators.size());
            ChocolateLogger.d(TAG, "fuzzyBest index: " + rand + " of " + groupedMediators.size() + " in group. total mediators: " + mediators.size());
            return groupedMediators.get(rand);
        } else if (groupedMediators.size() == 1) {
            return groupedMediators.get(0);
        }

        return null;
    }

    /**
     * Select winner based on predefined algorithm.
     */
    static Mediator selectWinner(List<Mediator> mediators) {
        if (mediators == null || mediators.isEmpty()) {
            return null;
        }

        // Use default sort
        sortByPriority(mediators);
        Mediator fuzzyBest = pickFuzzyBest(mediators);
        if (fuzzyBest != null) {
            // Only the chosen mediator's status changes; the others keep the status they already
            // had.
            fuzzyBest.setAdStatus(LVDOConstants.LVDOAdStatus.WON);
            return fuzzyBest;
        }

        return null;
    }

    static String getPartnerName(Mediator mediator) {
        if (mediator != null && mediator.mPartner != null) {
            return mediator.mPartner.getPartnerName();
        }

        return null;
    }

    static int getPartnerPriority(Mediator mediator) {
        if (mediator != null && mediator.mPartner != null) {
            return mediator.mPartner.getPriority();
        }

        return -1;
    }

    static String getPartnerType(Mediator mediator) {
        if (mediator != null && mediator.mPartner != null) {
            return mediator.mPartner.getType();
        }

        return null;
    }

    /**
     * Dumps elements in given list if ChocolateLogger logging is enabled.
     */
    static void logMediators(List<Mediator> mediators) {
        if (mediators != null && !mediators.isEmpty()) {
            ChocolateLogger.d(TAG, "Pri : ========== : Yld");

            for (int i = 0; i < mediators.size(); i++) {
                ChocolateLogger.d(TAG, "Print: " + mediators.get(i).toString());
            }

            ChocolateLogger.d(TAG, "Pri : ========== : Yld");
        }
    }

    static float getPartnerYield(Mediator mediator) {
        if (mediator != null && mediator.mPartner != null) {
            return mediator.mPartner.getYield();
        }

        return 0F;
    }

    static void sortByPriority(List<Mediator> mediators) {
        // Sorts in place by ascending priority number, with higher yield first on ties. Every
        // mediator must have a non-null mPartner, because it is read directly here. Example: (1,
        // 2.0), (2, 5.0), (1, 3.5) becomes (1, 3.5), (1, 2.0), (2, 5.0).
        Collections.sort(mediators, new Comparator<Mediator>() {
            @Override
            public int compare(Mediator o1, Mediator o2) {
                // priority ascending, then yield descending
                int compare = o1.mPartner.getPriority() - o2.mPartner.getPriority();
                return compare == 0 ? Float.compare(o2.mPartner.getYield(), o1.mPartner.getYield()) : compare;
            }
        });
    }
}
