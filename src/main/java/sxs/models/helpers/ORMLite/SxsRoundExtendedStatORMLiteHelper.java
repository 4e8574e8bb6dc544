/*
 * Declares an empty helper class with no fields or methods.
 */
package sxs.models.helpers.ORMLite;

public class SxsRoundExtendedStatORMLiteHelper
{
}
