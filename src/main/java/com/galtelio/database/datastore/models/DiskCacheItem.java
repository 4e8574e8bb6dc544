package com.galtelio.database.datastore.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DiskCacheItem extends GeneratedMessageLite<DiskCacheItem, DiskCacheItem.Builder> implements DiskCacheItemOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final DiskCacheItem DEFAULT_INSTANCE;
    private static volatile Parser<DiskCacheItem> PARSER;
    private String name_ = "";
    private long timestamp_;
    private String value_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<DiskCacheItem, Builder> implements DiskCacheItemOrBuilder {
        private Builder() {
            super(DiskCacheItem.defaultInstance());
        }
    }

    private DiskCacheItem() {
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    private void clearValue() {
        this.value_ = getDefaultInstance().getValue();
    }

    public static DiskCacheItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DiskCacheItem value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static DiskCacheItem parseDelimitedFrom(InputStream input) throws IOException {
        return (DiskCacheItem) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheItem) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(InputStream value) throws IOException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, value);
    }

    public static DiskCacheItem parseFrom(InputStream value, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static DiskCacheItem parseFrom(CodedInputStream input) throws IOException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheItem) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DiskCacheItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void setValue(String value) {
        value.getClass();
        this.value_ = value;
    }

    private void setValueBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.value_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiskCacheItem();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"name_", "value_", "timestamp_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DiskCacheItem> parser = PARSER;
                if (parser == null) {
                    synchronized (DiskCacheItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser<DiskCacheItem> defaultParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = defaultParser;
                            PARSER = defaultParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public String getValue() {
        return this.value_;
    }

    public ByteString getValueBytes() {
        return ByteString.copyFromUtf8(this.value_);
    }

    static {
        DiskCacheItem defaultInstance = new DiskCacheItem();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DiskCacheItem.class, defaultInstance);
    }

    static DiskCacheItem defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
