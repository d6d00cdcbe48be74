package app.util.guard;

import vv.dw_2;

public  class ArgumentGuard
{

    /**
     * Both spacings must be strictly positive, so zero or negative values fail the checks.
     */
    public  ArgumentGuard(int mainAxisSpacing, int crossAxisSpacing)
    {
        dw_2.mv(mainAxisSpacing > 0);
        dw_2.mv(crossAxisSpacing > 0);
        new Object() {};
    }
}
