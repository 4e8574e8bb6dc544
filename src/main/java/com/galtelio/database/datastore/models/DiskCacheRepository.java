package com.galtelio.database.datastore.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DiskCacheRepository extends GeneratedMessageLite<DiskCacheRepository, DiskCacheRepository.Builder> implements MessageLiteOrBuilder {
    public static final int ITEM_FIELD_NUMBER = 1;
    private static final DiskCacheRepository DEFAULT_INSTANCE;
    private static volatile Parser<DiskCacheRepository> PARSER;
    private Internal.ProtobufList<DiskCacheItem> item_ = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<DiskCacheRepository, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DiskCacheRepository.defaultInstance());
        }
    }

    private DiskCacheRepository() {
    }

    private void addAllItem(Iterable<? extends DiskCacheItem> values) {
        ensureItemIsMutable();
        AbstractMessageLite.addAll(values, this.item_);
    }

    private void addItem(int index, DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        this.item_.add(index, value);
    }

    private void addItem(DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        this.item_.add(value);
    }

    private void clearItem() {
        this.item_ = emptyProtobufList();
    }

    private void ensureItemIsMutable() {
        Internal.ProtobufList<DiskCacheItem> tmp = this.item_;
        if (!tmp.isModifiable()) {
            this.item_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static DiskCacheRepository getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DiskCacheRepository value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static DiskCacheRepository parseDelimitedFrom(InputStream input) throws IOException {
        return (DiskCacheRepository) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheRepository parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheRepository) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(InputStream value) throws IOException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, value);
    }

    public static DiskCacheRepository parseFrom(InputStream value, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(CodedInputStream input) throws IOException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheRepository parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DiskCacheRepository) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DiskCacheRepository> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeItem(int index) {
        ensureItemIsMutable();
        this.item_.remove(index);
    }

    private void setItem(int index, DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        this.item_.set(index, value);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiskCacheRepository();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"item_", DiskCacheItem.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DiskCacheRepository> parser = PARSER;
                if (parser == null) {
                    synchronized (DiskCacheRepository.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser<DiskCacheRepository> defaultParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public DiskCacheItem getItem(int index) {
        return (DiskCacheItem) this.item_.get(index);
    }

    public int getItemCount() {
        return this.item_.size();
    }

    public List<DiskCacheItem> getItemList() {
        return this.item_;
    }

    public DiskCacheItemOrBuilder getItemOrBuilder(int index) {
        return (DiskCacheItemOrBuilder) this.item_.get(index);
    }

    public List<? extends DiskCacheItemOrBuilder> getItemOrBuilderList() {
        return this.item_;
    }

    static {
        DiskCacheRepository defaultInstance = new DiskCacheRepository();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DiskCacheRepository.class, defaultInstance);
    }

    static DiskCacheRepository defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
