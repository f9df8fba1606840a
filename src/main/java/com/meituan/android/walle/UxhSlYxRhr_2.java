package com.meituan.android.walle;

import app.strings.StringLookup;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * APK v2签名方案模块的读取器
 */
final class UxhSlYxRhr_2 {

    static{

        StringLookup.lookup("", "");
    }
    /**
     * 从指定Buffer中截取一个独立的Buffer，slice与原始buffer之间使用相同的存储数据，并且具有独立的position
     * <p>
     * 从Buffer的postion到position+size
     *
     * @param source 原始buffer
     * @param size   buffer的长度
     */
    private static ByteBuffer IRwtm80V(ByteBuffer source, int size) throws BufferUnderflowException {
        if (size < 0) {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + size);
        }
        int originalLimit = source.limit();
        int originalPosition = source.position();
        final int limit = originalPosition + size;
        if ((limit < originalPosition) || (limit > originalLimit)) {
            throw new BufferUnderflowException();
        }
        //限定buffer的结束位置
        ((Buffer) source).limit(limit);
        try {
            ByteBuffer result = source.slice();
            result.order(source.order());
            ((Buffer) source).position(limit);
            return result;

        } finally {
            //恢复buffer的原始值
            ((Buffer) source).limit(originalLimit);
        }
    }

    /**
     * 从指定的起始位置和结束位置提取Buffer的子Buffer，slice与原始buffer之间使用相同的存储数据，并且具有独立的position
     *
     * @param startOffset 起始位置
     * @param endOffset 结束位置
     */
    private static ByteBuffer MyqMR1zK54(ByteBuffer buffer, int startOffset, int endOffset) {
        if (startOffset < 0) {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + startOffset);
        }
        if (endOffset < startOffset) {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + endOffset + StringLookup.lookup("", "") + startOffset);
        }
        int capacity = buffer.capacity();
        if (endOffset > buffer.capacity()) {
            throw new IllegalArgumentException(StringLookup.lookup("", "") + endOffset + StringLookup.lookup("", "") + capacity);
        }

        //保存buffer原有的 limit和position
        int originalLimit = buffer.limit();
        int originalPosition = buffer.position();

        try {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(endOffset);
            //设置新的position位置，也是后面生成的buffer的开始位置
            ((Buffer) buffer).position(startOffset);
            //这里get出来的buffer就是从startOffset~endOffset的值
            ByteBuffer result = buffer.slice();
            result.order(buffer.order());
            return result;
        } finally {
            //恢复buffer原有的空间和位置
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(originalLimit);
            ((Buffer) buffer).position(originalPosition);
        }
    }

    /**
     * 解析签名块中的 id-value 数据对
     *
     * <pre>
     *     签名Block的格式：
     *     size of block               8个字节
     *     id-value pairs              不定长度
     *     size of block               8个字节
     *     magic                       16字节
     *
     *     每个 id-value pair：
     *              size of pair         8个字节，= 4 + value's length
     *              ID                   4个字节
     *              value                不定长度
     * </pre>
     *
     * @return id->value 的键值对
     */
    public static Map<Integer, ByteBuffer> SjzApSK(ByteBuffer apkSigningBlock)
            throws SignatureNotFoundException {
        //验证上面的buffer是否小端序
        UxhSlYxRhr(apkSigningBlock);
        //apkSigningBlock里面有前后面两个Size，中间是ID value pairs，因此忽略前后Size，提取data字节空间的数据
        ByteBuffer pairs = MyqMR1zK54(apkSigningBlock, 8,
                apkSigningBlock.capacity() - 24);
        Map<Integer, ByteBuffer> pairsMap = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                //总的长度都不到，数据文件损坏
                throw new SignatureNotFoundException(StringLookup.lookup("", "") + entryCount);
            }
            //读取ID pair的键对的字节大小
            long lenLong = pairs.getLong();
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                //数据大小也是有限制的，不能比int（最大值）大，否则数据文件损坏
                throw new SignatureNotFoundException(StringLookup.lookup("", "") + entryCount + StringLookup.lookup("", "") + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                //解析长度已经超过剩余总长度，数据文件损坏
                throw new SignatureNotFoundException(StringLookup.lookup("", "") + entryCount + StringLookup.lookup("", "") + len +
                        StringLookup.lookup("", "") + pairs.remaining());
            }
            int id = pairs.getInt();
            //读取value独立的空间
            pairsMap.put(id, IRwtm80V(pairs, len - 4));
            //跳过上面value独立的空间
            /*
                size of pairs              8 bytes
                ID                         4 bytes
                value                      不定长度
                此时position指向 value的位置，因此在跳过value的长度
            */
            ((Buffer) pairs).position(nextEntryPos);
        }

        return pairsMap;
    }

    /**
     * 检查buffer是否是小端序
     */
    private static void UxhSlYxRhr(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
    }

    /**
     * 从APK文件中读取APK Sign Block，signing Block 是在zip entry blocks 之后 & central dir 之前
     *
     * @param apk 文件通道
     * @param centralDirOffset 文件中Central Dir的开始位置
     *
     * @return Pair<签名对所在的ByteBuffer，签名对的开始位置>
     *
     * @throws IOException 文件读取错误
     * @throws SignatureNotFoundException 如果 APK签名Block没有找到（分块）
     */
    public static i6tOXpJ_2<ByteBuffer, Long> cUR4ir(FileChannel apk, long centralDirOffset)
            throws IOException, SignatureNotFoundException {


        //apk数据完整性验证
        /*
            * zip entry blocks
            * Signing Block
                  size of block              8 bytes，=          +8字节
                  magic                      16字节              +16字节
            * central dir
            * zip commit
        */
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException(StringLookup.lookup("", "") + centralDirOffset);
        }
        //读取Block末尾的 size of block 与魔数
        apk.position(centralDirOffset - 24);
        //申请 8字节size of block + 16字节魔数 的空间
        ByteBuffer magicBuffer = ByteBuffer.allocate(24);
        //从刚刚指定的位置开始读取
        apk.read(magicBuffer);

        magicBuffer.order(ByteOrder.LITTLE_ENDIAN);

        if ((magicBuffer.getLong(8) != 2334950737559900225L)
                || (magicBuffer.getLong(16) != 3617552046287187010L)) {
            throw new SignatureNotFoundException(StringLookup.lookup("", ""));
        }

        long apkSignBlockLenInFooter = magicBuffer.getLong(0);
        if ((apkSignBlockLenInFooter < magicBuffer.capacity()) || (apkSignBlockLenInFooter > Integer.MAX_VALUE - 8)) {
            throw new SignatureNotFoundException(StringLookup.lookup("", "") + apkSignBlockLenInFooter);
        }


        int totalSize = (int) (8 + apkSignBlockLenInFooter);
        long apkSignBlockOffset = centralDirOffset - totalSize;
        if (apkSignBlockOffset < 0) {
            throw new SignatureNotFoundException(StringLookup.lookup("", "") + apkSignBlockOffset);
        }

        apk.position(apkSignBlockOffset);
        ByteBuffer buf = ByteBuffer.allocate(totalSize);
        apk.read(buf);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        //读取Block的开头的第一个长，应该与最后的标记是一致的。
        long apkSignBlockLenInHeader = buf.getLong(0);
        if (apkSignBlockLenInHeader != apkSignBlockLenInFooter) {
            throw new SignatureNotFoundException(StringLookup.lookup("", "")
                    + apkSignBlockLenInHeader + StringLookup.lookup("", "") + apkSignBlockLenInFooter);
        }
        return i6tOXpJ_2.i6tOXpJ(buf, apkSignBlockOffset);
    }


    /**
     * 从指定通道获取APK CentralDir在文件中的开始位置
     *
     * @param apk APK文件通道
     * @param commentLength EOCD 注释的长度
     *
     * @return Central dir offset in the file
     */
    public static long cqHX9OlNWe(FileChannel apk, long commentLength)
            throws IOException {
        //EOCD空间组成：
        //End of central dir signature    4 bytes    0x06054b50
        //Number of this disk             2 bytes
        //Disk where central directory starts   2 bytes
        //Number of central directory records on this disk 2 bytes
        //Total number of central directory records    2 bytes
        //Size of central directory (bytes)            4 bytes
        //Offset of start of central directory, relative to start of archive    4 bytes
        //Comment length 2 bytes
        //Comment    长度不定

        // 中央目录偏移量字段位于文件尾部向前 注释长度 + 6 个字节处
        ByteBuffer centralDirBuffer = ByteBuffer.allocate(4);
        centralDirBuffer.order(ByteOrder.LITTLE_ENDIAN);
        apk.position(apk.size() - commentLength - 6);
        apk.read(centralDirBuffer);
        return centralDirBuffer.getInt(0);
    }

    /**
     * 查找 End Of Central Directory (EOCD) 记录
     * <p>
     * EOCD块的格式：
     * <pre>
     * [大小] [字段]
     * 4个字节 EOCD签名（十六进制）：
     * 0x50, 0x4b, 0x05, 0x06 = 0x06054b50
     * 2个字节 此磁盘编号
     * 2个字节 中央目录开始的磁盘编号
     * 2个字节 磁盘上中央目录记录的数量
     * 2个字节 中央目录中的记录总数
     * 4个字节 中央目录的字节大小
     * 4个字节 从磁盘开始到中央目录开始的偏移量
     * 2个字节 注释的长度
     * 此Comment字段的X个字节
     * </pre>
     *
     * <p>
     * 逆向寻找
     *
     * @param apk 文件通道
     *
     * @return eocd 注释的长度
     *
     * @throws IOException 文件过小或找不到EOCD
     */
    public static long giN63zcdf(FileChannel apk) throws IOException {
        /* 假定注释最长为 0xFFFF 字节，从文件尾部向前 22 字节处开始逆向查找 EOCD */
        final long EOCD_BLOCK_SIZE = 22;
        final long fileSize = apk.size();
        if (fileSize < EOCD_BLOCK_SIZE) {
            throw new IOException(StringLookup.lookup("", ""));
        }

        ByteBuffer eocdMagic = ByteBuffer.allocate(4);
        //获取apk中EOCD的起始位置
        long currentPosition = fileSize - EOCD_BLOCK_SIZE;
        //尾部Comment内容的Size
        int commentSize = 0;
        //Comment大小最大是 0xFFFF
        final int MAX_COMMENT_SIZE = 0xffff;
        //最大值
        final long MAX_SEARCH_LENGTH = Math.min(currentPosition, MAX_COMMENT_SIZE);

        while (commentSize <= MAX_SEARCH_LENGTH) {
            //遍历查询
            eocdMagic.clear();
            apk.position(currentPosition);
            apk.read(eocdMagic);
            eocdMagic.order(ByteOrder.LITTLE_ENDIAN);
            int magic = eocdMagic.getInt(0);
            if (magic == 0x06054b50) {
                //找到了EOCD 的头标记
                //seek到comment长度字段
                long commentSizePos = currentPosition + 20;
                ByteBuffer commentLengthBuf = ByteBuffer.allocate(2);
                apk.position(commentSizePos);
                apk.read(commentLengthBuf);
                commentLengthBuf.order(ByteOrder.LITTLE_ENDIAN);
                int size = commentLengthBuf.getShort(0);
                if (size == commentSize) {
                    //注释长度一致，找到EOCD
                    return size;
                }
            }
            //遍历查找
            currentPosition--;
            commentSize++;
        }
        throw new IOException(StringLookup.lookup("", ""));
    }

    /**
     * 从指定apk中读取APK签名块
     *
     * @param apk 文件通道
     *
     * @return 签名块的数据 和 签名块在文件中的开始位置
     *
     * @throws SignatureNotFoundException 如果签名没有找到
     * @throws IOException 文件读取错误
     */
    public static i6tOXpJ_2<ByteBuffer, Long> i6tOXpJ(FileChannel apk)
            throws IOException, SignatureNotFoundException {
        return cUR4ir(apk, u0jMgr(apk));
    }

    /**
     * 从指定Apk中读取Central Dir的开始位置
     *
     * @param apk apk文件通道
     *
     * @return 中央目录在APK文件中的开始位置
     *
     * @throws IOException 文件读取错误
     */
    public static long u0jMgr(FileChannel apk) throws IOException {
        return cqHX9OlNWe(apk, giN63zcdf(apk));
    }
}
