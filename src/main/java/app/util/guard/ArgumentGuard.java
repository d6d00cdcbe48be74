/*
 * Rejects spacing values that are not positive with IllegalArgumentException during construction.
 */
package app.util.guard;

import androidx.core.util.Preconditions;

public  class ArgumentGuard
{

    public  ArgumentGuard(int mainAxisSpacing, int crossAxisSpacing)
    {
        Preconditions.checkArgument(mainAxisSpacing > 0);
        Preconditions.checkArgument(crossAxisSpacing > 0);
    }
}
