// Stand-in for the download engine's connection factory.
package com.ixtavio.cmn.func.dl.base.connection;

public interface ConnectionFactory {
    Connection create();
}
