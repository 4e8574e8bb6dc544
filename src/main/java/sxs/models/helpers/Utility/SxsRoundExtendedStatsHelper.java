/*
 * Aggregates one numeric property across a list of round statistics models, read through
 * getJsonMapValueDouble. pluckSum adds values, pluckAverage weights them, normalizeForFullRound
 * scales each to 18 holes before averaging, and pluckPercentage divides two sums. Each has a
 * whole-list overload and a ranged one, where positions from startIndex up to but not including
 * plusLength take part.
 */
package sxs.models.helpers.Utility;

import java.util.List;

import sxs.models.SxsRoundExtendedStatsModel;

public class SxsRoundExtendedStatsHelper
{
    public static double normalizeForFullRound(final List<SxsRoundExtendedStatsModel> items, final String valueProperty) throws Throwable
    {
        return SxsRoundExtendedStatsHelper.normalizeForFullRound(items, valueProperty, 0, items.size());
    }

    public static double pluckAverage(final List<SxsRoundExtendedStatsModel> items, final String valueProperty, final String weightProperty) throws Throwable
    {
        return SxsRoundExtendedStatsHelper.pluckAverage(items, valueProperty, weightProperty, 0, items.size());
    }

    public static double pluckPercentage(final List<SxsRoundExtendedStatsModel> items, final String denominatorProperty, final String numeratorProperty) throws Throwable
    {
        return SxsRoundExtendedStatsHelper.pluckPercentage(items, denominatorProperty, numeratorProperty, 0, items.size());
    }

    public static double pluckSum(final List<SxsRoundExtendedStatsModel> items, final String propertyName) throws Throwable
    {
        return SxsRoundExtendedStatsHelper.pluckSum(items, propertyName, 0, items.size());
    }

    /**
     * plusLength works as an exclusive end index: startIndex 2 with plusLength 5 reads items 2, 3
     * and 4. A 9-hole value of 40 counts as 40 * 18 / 9 = 80. A null or empty list gives 0, but a
     * non-empty list with nothing in range gives 0 / 0, which is NaN.
     */
    public static double normalizeForFullRound(final List<SxsRoundExtendedStatsModel> items, final String valueProperty, final int startIndex, final int plusLength) throws Throwable
    {
        if (items == null || items.size() < 1)
        {
            return 0;
        }

        double result = 0;
        int length = 0;
        int count = 0;
        for (final SxsRoundExtendedStatsModel item : items)
        {
            if (count >= startIndex && count < plusLength)
            {
                result += (item.getJsonMapValueDouble(valueProperty, 0.0).doubleValue() * (18.0 / item.getJsonMapValueDouble("holeCount", 1.0).doubleValue()));
                length++;
            }
            count++;
        }

        return (result / length);
    }

    /**
     * Returns the weighted mean sum(value * weight) / sum(weight), and a null weightProperty gives
     * every item weight 1. Example: values 4 and 6 with weights 1 and 0.5 give (4 + 3) / 1.5,
     * about 4.67. Weights summing to 0, as in an empty range, give NaN or infinity.
     */
    public static double pluckAverage(final List<SxsRoundExtendedStatsModel> items, final String valueProperty, final String weightProperty, final int startIndex, final int plusLength) throws Throwable
    {
        if (items == null || items.size() < 1)
        {
            return 0;
        }

        double result = 0;
        double length = 0;
        int count = 0;
        double item_value;
        double item_weight;
        for (final SxsRoundExtendedStatsModel item : items)
        {
            if (count >= startIndex && count < plusLength)
            {
                item_value = item.getJsonMapValueDouble(valueProperty, 0.0).doubleValue();
                item_weight = (weightProperty == null ? 1 : (item.getJsonMapValueDouble(weightProperty, 1.0).doubleValue()));
                result += (item_value * item_weight);
                // length is a double, so fractional weights are kept when added.
                length += (item_weight); //when considering 9 hole report, weight is no longer 1
            }
            count++;
        }

        return (result / length);
    }

    /**
     * Both sums cover the same range, and a zero in either returns 0, so no division by zero
     * occurs. Example: a numerator sum of 7 over a denominator sum of 14 gives 50.
     */
    public static double pluckPercentage(final List<SxsRoundExtendedStatsModel> items, final String denominatorPropertyName, final String numeratorPropertyName, final int startIndex, final int plusLength) throws Throwable
    {
        final double denominatorValue = SxsRoundExtendedStatsHelper.pluckSum(items, denominatorPropertyName, startIndex, plusLength);
        final double numeratorValue = SxsRoundExtendedStatsHelper.pluckSum(items, numeratorPropertyName, startIndex, plusLength);

        if (denominatorValue == 0 || numeratorValue == 0)
        {
            return 0;
        }

        return ((numeratorValue / denominatorValue) * 100);
    }

    /**
     * Returns 0 for a null or empty list or for a range that holds no items; otherwise it adds the
     * property across the range.
     */
    public static double pluckSum(final List<SxsRoundExtendedStatsModel> items, final String propertyName, final int startIndex, final int plusLength) throws Throwable
    {
        if (items == null || items.size() < 1)
        {
            return 0;
        }

        double result = 0;
        int count = 0;
        for (final SxsRoundExtendedStatsModel item : items)
        {
            if (count >= startIndex && count < plusLength)
            {
                result += item.getJsonMapValueDouble(propertyName, 0.0).doubleValue();
            }
            count++;
        }

        return result;
    }
}
