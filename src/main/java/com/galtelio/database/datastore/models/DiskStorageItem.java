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

public final class DiskStorageItem extends GeneratedMessageLite<DiskStorageItem, DiskStorageItem.Builder> implements DiskStorageItemOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final DiskStorageItem DEFAULT_INSTANCE;
    private static volatile Parser<DiskStorageItem> PARSER;
    private String name_ = "";
    private long timestamp_;
    private String value_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<DiskStorageItem, Builder> implements DiskStorageItemOrBuilder {
        private Builder() {
            super(DiskStorageItem.defaultInstance());
        }

        public Builder setName(String value) {
            copyOnWrite();
            DiskStorageItem.assignName((DiskStorageItem)this.instance, value);
            return this;
        }

        public Builder setValue(String value) {
            copyOnWrite();
            DiskStorageItem.assignValue((DiskStorageItem)this.instance, value);
            return this;
        }
    }

    private DiskStorageItem() {
    }

    static void assignName(DiskStorageItem instance, String value) {
        instance.setName(value);
    }

    static void assignValue(DiskStorageItem instance, String value) {
        instance.setValue(value);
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

    public static DiskStorageItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DiskStorageItem value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static DiskStorageItem parseDelimitedFrom(InputStream input) throws IOException {
        return (DiskStorageItem) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskStorageItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskStorageItem) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskStorageItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskStorageItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskStorageItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskStorageItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskStorageItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskStorageItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskStorageItem parseFrom(InputStream value) throws IOException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, value);
    }

    public static DiskStorageItem parseFrom(InputStream value, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static DiskStorageItem parseFrom(CodedInputStream input) throws IOException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskStorageItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskStorageItem) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DiskStorageItem> parser() {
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
                return new DiskStorageItem();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"name_", "value_", "timestamp_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DiskStorageItem> parser = PARSER;
                if (parser == null) {
                    synchronized (DiskStorageItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser<DiskStorageItem> defaultParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        DiskStorageItem defaultInstance = new DiskStorageItem();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DiskStorageItem.class, defaultInstance);
    }

    static DiskStorageItem defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
