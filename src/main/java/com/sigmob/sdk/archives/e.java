/*
 * Command-line lister: with no arguments it prints usage through a(). Otherwise it opens the file
 * named by the first argument and lets the shared d instance build an archive, by the format in
 * the second argument if given, else by detection. It then prints d() of each entry until c()
 * returns null, and closes the archive before the stream.
 */
package com.sigmob.sdk.archives;

import app.strings.StringLookup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class e
{
    public static final d a = new d();

    public static void a(String[] args) throws Exception
    {
        if (args.length == 0) {
            a();
            return;
        }

        System.out.println(StringLookup.lookup("","") + args[0]);

        File file = new File(args[0]);

        // A missing or non-regular file only produces a warning; the FileInputStream below then
        // fails and the exception propagates out of a(String[]).
        if (!file.isFile()) {
            System.err.println(file + StringLookup.lookup("",""));
        }

        // Buffering is required, not just for speed: d.a(InputStream) rejects streams without mark
        // support.
        InputStream in = new BufferedInputStream(new FileInputStream(file));

        c archive;
        if (args.length > 1) {
            archive = a.a(args[1], in);
        }
        else {
            archive = a.a(in);
        }

        System.out.println(StringLookup.lookup("","") + archive.toString());

        a entry;
        for (; ; )
        {
            // c() yields the next entry and null once the archive is exhausted, which ends the
            // loop.
            entry = archive.c();
            if (entry == null) {
                break;
            }
            System.out.println(entry.d());
        }

        archive.close();

        in.close();
    }

    public static void a()
    {
        System.out.println(StringLookup.lookup("",""));
    }
}
