package com.galtelio.network.cache.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DiskCacheItem extends
        GeneratedMessageLite<DiskCacheItem, DiskCacheItem.Builder> implements
        DiskCacheItemOrBuilder {
    private DiskCacheItem() {
        name_ = "";
        value_ = "";
    }

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;

    /**
     * <code>string name = 1;</code>
     */
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 1;</code>
     */
    public ByteString
            getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 1;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
        value.getClass();
        name_ = value;
    }

    /**
     * <code>string name = 1;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 1;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;

    /**
     * <code>string value = 2;</code>
     */
    public String getValue() {
        return value_;
    }

    /**
     * <code>string value = 2;</code>
     */
    public ByteString
            getValueBytes() {
        return ByteString.copyFromUtf8(value_);
    }

    /**
     * <code>string value = 2;</code>
     *
     * @param value The value to set.
     */
    private void setValue(
            String value) {
        value.getClass();
        value_ = value;
    }

    /**
     * <code>string value = 2;</code>
     */
    private void clearValue() {

        value_ = getDefaultInstance().getValue();
    }

    /**
     * <code>string value = 2;</code>
     *
     * @param value The bytes for value to set.
     */
    private void setValueBytes(
            ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        value_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static DiskCacheItem parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheItem parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheItem parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheItem parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheItem parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DiskCacheItem prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DiskCacheItem}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DiskCacheItem, Builder> implements
            DiskCacheItemOrBuilder {
        // Construct using DiskCacheItem.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string name = 1;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string value = 2;</code>
         *
         * @param value The value to set.
         * @return This builder for chaining.
         */
        public Builder setValue(
                String value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DiskCacheItem();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "name_",
                        "value_",
                        "timestamp_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0002";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DiskCacheItem> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (DiskCacheItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DiskCacheItem>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:DiskCacheItem)
    private static final DiskCacheItem DEFAULT_INSTANCE;

    static {
        DiskCacheItem defaultInstance = new DiskCacheItem();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DiskCacheItem.class, defaultInstance);
    }

    public static DiskCacheItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DiskCacheItem> PARSER;

    public static Parser<DiskCacheItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
