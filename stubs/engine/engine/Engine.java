package engine;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's native engine: the shadows in this folder take the place of
// the project's native methods and record each call here as "Class.method(arg, arg)".
public final class Engine
{
    private static final List<String> calls = new ArrayList<String>();

    public static List<String> calls()
    {
        synchronized (calls)
        {
            return new ArrayList<String>(calls);
        }
    }

    public static void clear()
    {
        synchronized (calls)
        {
            calls.clear();
        }
    }

    public static void record(String method, Object... args)
    {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++)
            call.append(i == 0 ? "" : ", ").append(args[i]);
        synchronized (calls)
        {
            calls.add(call.append(')').toString());
        }
    }
}
