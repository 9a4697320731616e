/*
 * Connects the unary RPC service named wiseproto.WiseService to gRPC, for both clients and
 * servers. Forty-two static getters each build one MethodDescriptor on first use. A descriptor
 * pairs a full method name with protobuf-lite marshallers for its Wise request and response
 * messages. Clients reach the descriptors through three kinds of stub created over a Channel:
 * observer callbacks, blocking returns, or ListenableFuture results. Servers extend
 * WiseServiceImplBase, whose bindService gives each descriptor a MethodHandlers instance; the
 * handler's integer id routes each incoming request back to the matching override. The service
 * descriptor, the method ids, the bindService entries and the handler switch must all list the
 * same methods.
 */
package com.jaldevex.proto;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holds only static members. It is final and its constructor is private, so it is used through the
 * class name and is never instantiated or extended.
 */
public final class WiseServiceGrpc {

  /**
   * Private, so no instance can exist. Every descriptor, factory and nested type is reached
   * statically.
   */
  private WiseServiceGrpc() {}

  /**
   * The service part of every call path. For example, with method snSignIn the wire path is
   * wiseproto.WiseService/snSignIn. The descriptor getters spell the same text as a literal, and
   * ServiceDescriptor's builder rejects a method whose service part differs, so both must change
   * together.
   */
  public static final String SERVICE_NAME = "wiseproto.WiseService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<Wise.SNSignInReq,
      Wise.SNSignInRes> getSnSignInMethod;

  /**
   * Returns the shared snSignIn descriptor, building it on first use with double-checked locking.
   * The volatile field is read once into the local; if it is non-null it is returned without
   * taking any lock. Otherwise the class monitor is taken and the field is read again, because
   * another thread may have finished the build while this one waited. Only if it is still null is
   * a descriptor built and stored in both field and local. Every caller therefore gets the same
   * instance, which bindService and getServiceDescriptor rely on.
   */
  public static io.grpc.MethodDescriptor<Wise.SNSignInReq,
      Wise.SNSignInRes> getSnSignInMethod() {
    // A local copy of the volatile field, so the fast path reads shared memory only once and
    // returns exactly the reference it checked.
    io.grpc.MethodDescriptor<Wise.SNSignInReq, Wise.SNSignInRes> getSnSignInMethod;
    // The first check runs without a lock; once the descriptor exists, every later call ends here.
    if ((getSnSignInMethod = WiseServiceGrpc.getSnSignInMethod) == null) {
      // Locks the class object, the same monitor used by every descriptor getter and by
      // getServiceDescriptor, so first-time builds of different descriptors also wait for one
      // another.
      synchronized (WiseServiceGrpc.class) {
        // The second check, under the lock. Without it, two threads that both saw null would each
        // build and publish a separate descriptor, and the identity checks in
        // ServerServiceDefinition could then fail.
        if ((getSnSignInMethod = WiseServiceGrpc.getSnSignInMethod) == null) {
          // Assigns the field and the local in one expression. UNARY means exactly one request
          // message and one response message per call. The lite marshallers use the default
          // instances to parse incoming bytes into SNSignInReq and SNSignInRes.
          // setSampledToLocalTracing(true) marks the method for sampling into gRPC's local tracing
          // store.
          WiseServiceGrpc.getSnSignInMethod = getSnSignInMethod = 
              io.grpc.MethodDescriptor.<Wise.SNSignInReq, Wise.SNSignInRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "snSignIn"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SNSignInReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SNSignInRes.getDefaultInstance()))
              .build();
        }
      }
    }
    // Never null here: the value is either the one read before locking, the one another thread
    // published, or the one just built.
    return getSnSignInMethod;
  }

  /**
   * Cache for the signUp descriptor. It is null until getSignUpMethod first runs and is never
   * cleared afterwards.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.SignUpReq,
      Wise.SignUpRes> getSignUpMethod;

  /**
   * Lazily builds the descriptor wiseproto.WiseService/signUp, with SignUpReq in and SignUpRes
   * out, using the same locked double check as getSnSignInMethod.
   */
  public static io.grpc.MethodDescriptor<Wise.SignUpReq,
      Wise.SignUpRes> getSignUpMethod() {
    io.grpc.MethodDescriptor<Wise.SignUpReq, Wise.SignUpRes> getSignUpMethod;
    if ((getSignUpMethod = WiseServiceGrpc.getSignUpMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSignUpMethod = WiseServiceGrpc.getSignUpMethod) == null) {
          // Only the method name and the two message types differ from the snSignIn build; type,
          // tracing flag and marshaller style are identical.
          WiseServiceGrpc.getSignUpMethod = getSignUpMethod = 
              io.grpc.MethodDescriptor.<Wise.SignUpReq, Wise.SignUpRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "signUp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SignUpReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SignUpRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSignUpMethod;
  }

  /**
   * Holds the login descriptor once built. Because the field is volatile, a thread that sees it
   * non-null also sees every property the builder set.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.LoginReq,
      Wise.LoginRes> getLoginMethod;

  /**
   * Returns the one descriptor for wiseproto.WiseService/login, marshalling LoginReq and LoginRes.
   * It is built at most once, even when threads race on the first call.
   */
  public static io.grpc.MethodDescriptor<Wise.LoginReq,
      Wise.LoginRes> getLoginMethod() {
    io.grpc.MethodDescriptor<Wise.LoginReq, Wise.LoginRes> getLoginMethod;
    if ((getLoginMethod = WiseServiceGrpc.getLoginMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getLoginMethod = WiseServiceGrpc.getLoginMethod) == null) {
          WiseServiceGrpc.getLoginMethod = getLoginMethod = 
              io.grpc.MethodDescriptor.<Wise.LoginReq, Wise.LoginRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "login"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LoginReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LoginRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLoginMethod;
  }

  /**
   * Cached logout descriptor, written only while the class lock is held.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.LogoutReq,
      Wise.LogoutRes> getLogoutMethod;

  /**
   * Path wiseproto.WiseService/logout, with LogoutReq and LogoutRes, built once by the same lazy,
   * locked procedure as the other getters.
   */
  public static io.grpc.MethodDescriptor<Wise.LogoutReq,
      Wise.LogoutRes> getLogoutMethod() {
    io.grpc.MethodDescriptor<Wise.LogoutReq, Wise.LogoutRes> getLogoutMethod;
    if ((getLogoutMethod = WiseServiceGrpc.getLogoutMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getLogoutMethod = WiseServiceGrpc.getLogoutMethod) == null) {
          WiseServiceGrpc.getLogoutMethod = getLogoutMethod = 
              io.grpc.MethodDescriptor.<Wise.LogoutReq, Wise.LogoutRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "logout"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LogoutReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LogoutRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLogoutMethod;
  }

  /**
   * Cached sendPwd descriptor; null only before the first call to its getter.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.SendPwdReq,
      Wise.SendPwdRes> getSendPwdMethod;

  /**
   * Builds on first call the unary descriptor wiseproto.WiseService/sendPwd, with SendPwdReq and
   * SendPwdRes marshallers. Stubs and bindService both read it from here, so client and server
   * agree on name and types.
   */
  public static io.grpc.MethodDescriptor<Wise.SendPwdReq,
      Wise.SendPwdRes> getSendPwdMethod() {
    io.grpc.MethodDescriptor<Wise.SendPwdReq, Wise.SendPwdRes> getSendPwdMethod;
    if ((getSendPwdMethod = WiseServiceGrpc.getSendPwdMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSendPwdMethod = WiseServiceGrpc.getSendPwdMethod) == null) {
          WiseServiceGrpc.getSendPwdMethod = getSendPwdMethod = 
              io.grpc.MethodDescriptor.<Wise.SendPwdReq, Wise.SendPwdRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "sendPwd"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SendPwdReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SendPwdRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSendPwdMethod;
  }

  /**
   * Cached changePwd descriptor; null means it has not been built yet.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.ChangePwdReq,
      Wise.ChangePwdRes> getChangePwdMethod;

  /**
   * Descriptor for wiseproto.WiseService/changePwd, taking ChangePwdReq and answering
   * ChangePwdRes.
   */
  public static io.grpc.MethodDescriptor<Wise.ChangePwdReq,
      Wise.ChangePwdRes> getChangePwdMethod() {
    io.grpc.MethodDescriptor<Wise.ChangePwdReq, Wise.ChangePwdRes> getChangePwdMethod;
    if ((getChangePwdMethod = WiseServiceGrpc.getChangePwdMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getChangePwdMethod = WiseServiceGrpc.getChangePwdMethod) == null) {
          WiseServiceGrpc.getChangePwdMethod = getChangePwdMethod = 
              io.grpc.MethodDescriptor.<Wise.ChangePwdReq, Wise.ChangePwdRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "changePwd"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ChangePwdReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ChangePwdRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getChangePwdMethod;
  }

  /**
   * Cached ping descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.PingReq,
      Wise.PingRes> getPingMethod;

  /**
   * Descriptor for wiseproto.WiseService/ping with PingReq and PingRes. The message types chosen
   * for the marshallers decide how the bytes on the wire are parsed at each end.
   */
  public static io.grpc.MethodDescriptor<Wise.PingReq,
      Wise.PingRes> getPingMethod() {
    io.grpc.MethodDescriptor<Wise.PingReq, Wise.PingRes> getPingMethod;
    if ((getPingMethod = WiseServiceGrpc.getPingMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getPingMethod = WiseServiceGrpc.getPingMethod) == null) {
          WiseServiceGrpc.getPingMethod = getPingMethod = 
              io.grpc.MethodDescriptor.<Wise.PingReq, Wise.PingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "ping"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.PingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.PingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPingMethod;
  }

  /**
   * Cached getUser descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetUserReq,
      Wise.GetUserRes> getGetUserMethod;

  /**
   * Descriptor for wiseproto.WiseService/getUser with GetUserReq in and GetUserRes out.
   */
  public static io.grpc.MethodDescriptor<Wise.GetUserReq,
      Wise.GetUserRes> getGetUserMethod() {
    io.grpc.MethodDescriptor<Wise.GetUserReq, Wise.GetUserRes> getGetUserMethod;
    if ((getGetUserMethod = WiseServiceGrpc.getGetUserMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetUserMethod = WiseServiceGrpc.getGetUserMethod) == null) {
          WiseServiceGrpc.getGetUserMethod = getGetUserMethod = 
              io.grpc.MethodDescriptor.<Wise.GetUserReq, Wise.GetUserRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetUserReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetUserRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetUserMethod;
  }

  /**
   * Cached updateMe descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UpdateUserReq,
      Wise.UpdateUserRes> getUpdateMeMethod;

  /**
   * Descriptor for wiseproto.WiseService/updateMe. Its messages are UpdateUserReq and
   * UpdateUserRes, so here the path name and the message names differ.
   */
  public static io.grpc.MethodDescriptor<Wise.UpdateUserReq,
      Wise.UpdateUserRes> getUpdateMeMethod() {
    io.grpc.MethodDescriptor<Wise.UpdateUserReq, Wise.UpdateUserRes> getUpdateMeMethod;
    if ((getUpdateMeMethod = WiseServiceGrpc.getUpdateMeMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getUpdateMeMethod = WiseServiceGrpc.getUpdateMeMethod) == null) {
          WiseServiceGrpc.getUpdateMeMethod = getUpdateMeMethod = 
              io.grpc.MethodDescriptor.<Wise.UpdateUserReq, Wise.UpdateUserRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "updateMe"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateUserReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateUserRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateMeMethod;
  }

  /**
   * Cached getDeck descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetDeckReq,
      Wise.GetDeckRes> getGetDeckMethod;

  /**
   * Descriptor for wiseproto.WiseService/getDeck with GetDeckReq and GetDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.GetDeckReq,
      Wise.GetDeckRes> getGetDeckMethod() {
    io.grpc.MethodDescriptor<Wise.GetDeckReq, Wise.GetDeckRes> getGetDeckMethod;
    if ((getGetDeckMethod = WiseServiceGrpc.getGetDeckMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetDeckMethod = WiseServiceGrpc.getGetDeckMethod) == null) {
          WiseServiceGrpc.getGetDeckMethod = getGetDeckMethod = 
              io.grpc.MethodDescriptor.<Wise.GetDeckReq, Wise.GetDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getDeck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeckMethod;
  }

  /**
   * Cached createDeck descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CreateDeckReq,
      Wise.CreateDeckRes> getCreateDeckMethod;

  /**
   * Descriptor for wiseproto.WiseService/createDeck with CreateDeckReq and CreateDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.CreateDeckReq,
      Wise.CreateDeckRes> getCreateDeckMethod() {
    io.grpc.MethodDescriptor<Wise.CreateDeckReq, Wise.CreateDeckRes> getCreateDeckMethod;
    if ((getCreateDeckMethod = WiseServiceGrpc.getCreateDeckMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getCreateDeckMethod = WiseServiceGrpc.getCreateDeckMethod) == null) {
          WiseServiceGrpc.getCreateDeckMethod = getCreateDeckMethod = 
              io.grpc.MethodDescriptor.<Wise.CreateDeckReq, Wise.CreateDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "createDeck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CreateDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CreateDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateDeckMethod;
  }

  /**
   * Cached updateDeck descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UpdateDeckReq,
      Wise.UpdateDeckRes> getUpdateDeckMethod;

  /**
   * Descriptor for wiseproto.WiseService/updateDeck with UpdateDeckReq and UpdateDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.UpdateDeckReq,
      Wise.UpdateDeckRes> getUpdateDeckMethod() {
    io.grpc.MethodDescriptor<Wise.UpdateDeckReq, Wise.UpdateDeckRes> getUpdateDeckMethod;
    if ((getUpdateDeckMethod = WiseServiceGrpc.getUpdateDeckMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getUpdateDeckMethod = WiseServiceGrpc.getUpdateDeckMethod) == null) {
          WiseServiceGrpc.getUpdateDeckMethod = getUpdateDeckMethod = 
              io.grpc.MethodDescriptor.<Wise.UpdateDeckReq, Wise.UpdateDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "updateDeck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateDeckMethod;
  }

  /**
   * Cached deleteDeck descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeleteDeckReq,
      Wise.DeleteDeckRes> getDeleteDeckMethod;

  /**
   * Descriptor for wiseproto.WiseService/deleteDeck with DeleteDeckReq and DeleteDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.DeleteDeckReq,
      Wise.DeleteDeckRes> getDeleteDeckMethod() {
    io.grpc.MethodDescriptor<Wise.DeleteDeckReq, Wise.DeleteDeckRes> getDeleteDeckMethod;
    if ((getDeleteDeckMethod = WiseServiceGrpc.getDeleteDeckMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getDeleteDeckMethod = WiseServiceGrpc.getDeleteDeckMethod) == null) {
          WiseServiceGrpc.getDeleteDeckMethod = getDeleteDeckMethod = 
              io.grpc.MethodDescriptor.<Wise.DeleteDeckReq, Wise.DeleteDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "deleteDeck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeleteDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeleteDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeleteDeckMethod;
  }

  /**
   * Cached exportDeck descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.ExportDeckReq,
      Wise.ExportDeckRes> getExportDeckMethod;

  /**
   * Descriptor for wiseproto.WiseService/exportDeck with ExportDeckReq and ExportDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.ExportDeckReq,
      Wise.ExportDeckRes> getExportDeckMethod() {
    io.grpc.MethodDescriptor<Wise.ExportDeckReq, Wise.ExportDeckRes> getExportDeckMethod;
    if ((getExportDeckMethod = WiseServiceGrpc.getExportDeckMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getExportDeckMethod = WiseServiceGrpc.getExportDeckMethod) == null) {
          WiseServiceGrpc.getExportDeckMethod = getExportDeckMethod = 
              io.grpc.MethodDescriptor.<Wise.ExportDeckReq, Wise.ExportDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "exportDeck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ExportDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ExportDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getExportDeckMethod;
  }

  /**
   * Cached setDeckNotifId descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.NotifDeckReq,
      Wise.NotifDeckRes> getSetDeckNotifIdMethod;

  /**
   * Descriptor for wiseproto.WiseService/setDeckNotifId. Its messages are NotifDeckReq and
   * NotifDeckRes, whose names do not follow the method name.
   */
  public static io.grpc.MethodDescriptor<Wise.NotifDeckReq,
      Wise.NotifDeckRes> getSetDeckNotifIdMethod() {
    io.grpc.MethodDescriptor<Wise.NotifDeckReq, Wise.NotifDeckRes> getSetDeckNotifIdMethod;
    if ((getSetDeckNotifIdMethod = WiseServiceGrpc.getSetDeckNotifIdMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSetDeckNotifIdMethod = WiseServiceGrpc.getSetDeckNotifIdMethod) == null) {
          WiseServiceGrpc.getSetDeckNotifIdMethod = getSetDeckNotifIdMethod = 
              io.grpc.MethodDescriptor.<Wise.NotifDeckReq, Wise.NotifDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "setDeckNotifId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.NotifDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.NotifDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetDeckNotifIdMethod;
  }

  /**
   * Cached getCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetCardReq,
      Wise.GetCardRes> getGetCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/getCard with GetCardReq and GetCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.GetCardReq,
      Wise.GetCardRes> getGetCardMethod() {
    io.grpc.MethodDescriptor<Wise.GetCardReq, Wise.GetCardRes> getGetCardMethod;
    if ((getGetCardMethod = WiseServiceGrpc.getGetCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetCardMethod = WiseServiceGrpc.getGetCardMethod) == null) {
          WiseServiceGrpc.getGetCardMethod = getGetCardMethod = 
              io.grpc.MethodDescriptor.<Wise.GetCardReq, Wise.GetCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetCardMethod;
  }

  /**
   * Cached getCardAt descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetCardAtReq,
      Wise.GetCardRes> getGetCardAtMethod;

  /**
   * Descriptor for wiseproto.WiseService/getCardAt. It takes GetCardAtReq but answers with
   * GetCardRes, the same response type as getCard.
   */
  public static io.grpc.MethodDescriptor<Wise.GetCardAtReq,
      Wise.GetCardRes> getGetCardAtMethod() {
    io.grpc.MethodDescriptor<Wise.GetCardAtReq, Wise.GetCardRes> getGetCardAtMethod;
    if ((getGetCardAtMethod = WiseServiceGrpc.getGetCardAtMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetCardAtMethod = WiseServiceGrpc.getGetCardAtMethod) == null) {
          // The response marshaller matches the one getCard uses, so replies to both calls decode
          // into GetCardRes; only the path and the request type tell the two calls apart.
          WiseServiceGrpc.getGetCardAtMethod = getGetCardAtMethod = 
              io.grpc.MethodDescriptor.<Wise.GetCardAtReq, Wise.GetCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getCardAt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetCardAtReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetCardAtMethod;
  }

  /**
   * Cached createCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CreateCardReq,
      Wise.CreateCardRes> getCreateCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/createCard with CreateCardReq and CreateCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.CreateCardReq,
      Wise.CreateCardRes> getCreateCardMethod() {
    io.grpc.MethodDescriptor<Wise.CreateCardReq, Wise.CreateCardRes> getCreateCardMethod;
    if ((getCreateCardMethod = WiseServiceGrpc.getCreateCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getCreateCardMethod = WiseServiceGrpc.getCreateCardMethod) == null) {
          WiseServiceGrpc.getCreateCardMethod = getCreateCardMethod = 
              io.grpc.MethodDescriptor.<Wise.CreateCardReq, Wise.CreateCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "createCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CreateCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CreateCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateCardMethod;
  }

  /**
   * Cached updateCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UpdateCardReq,
      Wise.UpdateCardRes> getUpdateCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/updateCard with UpdateCardReq and UpdateCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.UpdateCardReq,
      Wise.UpdateCardRes> getUpdateCardMethod() {
    io.grpc.MethodDescriptor<Wise.UpdateCardReq, Wise.UpdateCardRes> getUpdateCardMethod;
    if ((getUpdateCardMethod = WiseServiceGrpc.getUpdateCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getUpdateCardMethod = WiseServiceGrpc.getUpdateCardMethod) == null) {
          WiseServiceGrpc.getUpdateCardMethod = getUpdateCardMethod = 
              io.grpc.MethodDescriptor.<Wise.UpdateCardReq, Wise.UpdateCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "updateCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateCardMethod;
  }

  /**
   * Cached deleteCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeleteCardReq,
      Wise.DeleteCardRes> getDeleteCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/deleteCard with DeleteCardReq and DeleteCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.DeleteCardReq,
      Wise.DeleteCardRes> getDeleteCardMethod() {
    io.grpc.MethodDescriptor<Wise.DeleteCardReq, Wise.DeleteCardRes> getDeleteCardMethod;
    if ((getDeleteCardMethod = WiseServiceGrpc.getDeleteCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getDeleteCardMethod = WiseServiceGrpc.getDeleteCardMethod) == null) {
          WiseServiceGrpc.getDeleteCardMethod = getDeleteCardMethod = 
              io.grpc.MethodDescriptor.<Wise.DeleteCardReq, Wise.DeleteCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "deleteCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeleteCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeleteCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeleteCardMethod;
  }

  /**
   * Cached undeleteCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UndeleteCardReq,
      Wise.UndeleteCardRes> getUndeleteCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/undeleteCard with UndeleteCardReq and UndeleteCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.UndeleteCardReq,
      Wise.UndeleteCardRes> getUndeleteCardMethod() {
    io.grpc.MethodDescriptor<Wise.UndeleteCardReq, Wise.UndeleteCardRes> getUndeleteCardMethod;
    if ((getUndeleteCardMethod = WiseServiceGrpc.getUndeleteCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getUndeleteCardMethod = WiseServiceGrpc.getUndeleteCardMethod) == null) {
          WiseServiceGrpc.getUndeleteCardMethod = getUndeleteCardMethod = 
              io.grpc.MethodDescriptor.<Wise.UndeleteCardReq, Wise.UndeleteCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "undeleteCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UndeleteCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UndeleteCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUndeleteCardMethod;
  }

  /**
   * Cached purgeCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.PurgeCardReq,
      Wise.PurgeCardRes> getPurgeCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/purgeCard with PurgeCardReq and PurgeCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.PurgeCardReq,
      Wise.PurgeCardRes> getPurgeCardMethod() {
    io.grpc.MethodDescriptor<Wise.PurgeCardReq, Wise.PurgeCardRes> getPurgeCardMethod;
    if ((getPurgeCardMethod = WiseServiceGrpc.getPurgeCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getPurgeCardMethod = WiseServiceGrpc.getPurgeCardMethod) == null) {
          WiseServiceGrpc.getPurgeCardMethod = getPurgeCardMethod = 
              io.grpc.MethodDescriptor.<Wise.PurgeCardReq, Wise.PurgeCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "purgeCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.PurgeCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.PurgeCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPurgeCardMethod;
  }

  /**
   * Cached likeCard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.LikeCardReq,
      Wise.LikeCardRes> getLikeCardMethod;

  /**
   * Descriptor for wiseproto.WiseService/likeCard with LikeCardReq and LikeCardRes.
   */
  public static io.grpc.MethodDescriptor<Wise.LikeCardReq,
      Wise.LikeCardRes> getLikeCardMethod() {
    io.grpc.MethodDescriptor<Wise.LikeCardReq, Wise.LikeCardRes> getLikeCardMethod;
    if ((getLikeCardMethod = WiseServiceGrpc.getLikeCardMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getLikeCardMethod = WiseServiceGrpc.getLikeCardMethod) == null) {
          WiseServiceGrpc.getLikeCardMethod = getLikeCardMethod = 
              io.grpc.MethodDescriptor.<Wise.LikeCardReq, Wise.LikeCardRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "likeCard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LikeCardReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.LikeCardRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLikeCardMethod;
  }

  /**
   * Cached saveBookmark descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.SaveBookmarkReq,
      Wise.SaveBookmarkRes> getSaveBookmarkMethod;

  /**
   * Descriptor for wiseproto.WiseService/saveBookmark with SaveBookmarkReq and SaveBookmarkRes.
   */
  public static io.grpc.MethodDescriptor<Wise.SaveBookmarkReq,
      Wise.SaveBookmarkRes> getSaveBookmarkMethod() {
    io.grpc.MethodDescriptor<Wise.SaveBookmarkReq, Wise.SaveBookmarkRes> getSaveBookmarkMethod;
    if ((getSaveBookmarkMethod = WiseServiceGrpc.getSaveBookmarkMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSaveBookmarkMethod = WiseServiceGrpc.getSaveBookmarkMethod) == null) {
          WiseServiceGrpc.getSaveBookmarkMethod = getSaveBookmarkMethod = 
              io.grpc.MethodDescriptor.<Wise.SaveBookmarkReq, Wise.SaveBookmarkRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "saveBookmark"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SaveBookmarkReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SaveBookmarkRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSaveBookmarkMethod;
  }

  /**
   * Cached getBookmark descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetBookmarkReq,
      Wise.GetBookmarkRes> getGetBookmarkMethod;

  /**
   * Descriptor for wiseproto.WiseService/getBookmark with GetBookmarkReq and GetBookmarkRes.
   */
  public static io.grpc.MethodDescriptor<Wise.GetBookmarkReq,
      Wise.GetBookmarkRes> getGetBookmarkMethod() {
    io.grpc.MethodDescriptor<Wise.GetBookmarkReq, Wise.GetBookmarkRes> getGetBookmarkMethod;
    if ((getGetBookmarkMethod = WiseServiceGrpc.getGetBookmarkMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetBookmarkMethod = WiseServiceGrpc.getGetBookmarkMethod) == null) {
          WiseServiceGrpc.getGetBookmarkMethod = getGetBookmarkMethod = 
              io.grpc.MethodDescriptor.<Wise.GetBookmarkReq, Wise.GetBookmarkRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getBookmark"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetBookmarkReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetBookmarkRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetBookmarkMethod;
  }

  /**
   * Cached getNotifState descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.GetNotifStateReq,
      Wise.GetNotifStateRes> getGetNotifStateMethod;

  /**
   * Descriptor for wiseproto.WiseService/getNotifState with GetNotifStateReq and GetNotifStateRes.
   */
  public static io.grpc.MethodDescriptor<Wise.GetNotifStateReq,
      Wise.GetNotifStateRes> getGetNotifStateMethod() {
    io.grpc.MethodDescriptor<Wise.GetNotifStateReq, Wise.GetNotifStateRes> getGetNotifStateMethod;
    if ((getGetNotifStateMethod = WiseServiceGrpc.getGetNotifStateMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetNotifStateMethod = WiseServiceGrpc.getGetNotifStateMethod) == null) {
          WiseServiceGrpc.getGetNotifStateMethod = getGetNotifStateMethod = 
              io.grpc.MethodDescriptor.<Wise.GetNotifStateReq, Wise.GetNotifStateRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getNotifState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetNotifStateReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.GetNotifStateRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetNotifStateMethod;
  }

  /**
   * Cached updateNotifState descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UpdateNotifStateReq,
      Wise.UpdateNotifStateRes> getUpdateNotifStateMethod;

  /**
   * Descriptor for wiseproto.WiseService/updateNotifState with UpdateNotifStateReq and
   * UpdateNotifStateRes.
   */
  public static io.grpc.MethodDescriptor<Wise.UpdateNotifStateReq,
      Wise.UpdateNotifStateRes> getUpdateNotifStateMethod() {
    io.grpc.MethodDescriptor<Wise.UpdateNotifStateReq, Wise.UpdateNotifStateRes> getUpdateNotifStateMethod;
    if ((getUpdateNotifStateMethod = WiseServiceGrpc.getUpdateNotifStateMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getUpdateNotifStateMethod = WiseServiceGrpc.getUpdateNotifStateMethod) == null) {
          WiseServiceGrpc.getUpdateNotifStateMethod = getUpdateNotifStateMethod = 
              io.grpc.MethodDescriptor.<Wise.UpdateNotifStateReq, Wise.UpdateNotifStateRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "updateNotifState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateNotifStateReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UpdateNotifStateRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateNotifStateMethod;
  }

  /**
   * Cached addNotifFeed descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.AddNotifFeedReq,
      Wise.AddNotifFeedRes> getAddNotifFeedMethod;

  /**
   * Descriptor for wiseproto.WiseService/addNotifFeed with AddNotifFeedReq and AddNotifFeedRes.
   */
  public static io.grpc.MethodDescriptor<Wise.AddNotifFeedReq,
      Wise.AddNotifFeedRes> getAddNotifFeedMethod() {
    io.grpc.MethodDescriptor<Wise.AddNotifFeedReq, Wise.AddNotifFeedRes> getAddNotifFeedMethod;
    if ((getAddNotifFeedMethod = WiseServiceGrpc.getAddNotifFeedMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getAddNotifFeedMethod = WiseServiceGrpc.getAddNotifFeedMethod) == null) {
          WiseServiceGrpc.getAddNotifFeedMethod = getAddNotifFeedMethod = 
              io.grpc.MethodDescriptor.<Wise.AddNotifFeedReq, Wise.AddNotifFeedRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "addNotifFeed"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.AddNotifFeedReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.AddNotifFeedRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAddNotifFeedMethod;
  }

  /**
   * Cached getExploreDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetExploreDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getExploreDecks. It uses DeckPagingReq and DeckPagingRes,
   * which are shared with getOwnedDecks, getInteractiveDecks and getNotifDecks.
   */
  public static io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetExploreDecksMethod() {
    io.grpc.MethodDescriptor<Wise.DeckPagingReq, Wise.DeckPagingRes> getGetExploreDecksMethod;
    if ((getGetExploreDecksMethod = WiseServiceGrpc.getGetExploreDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetExploreDecksMethod = WiseServiceGrpc.getGetExploreDecksMethod) == null) {
          // Because those four calls carry identical message types, only this full method name
          // lets the server tell them apart; a typo here would send requests to another handler or
          // to none.
          WiseServiceGrpc.getGetExploreDecksMethod = getGetExploreDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.DeckPagingReq, Wise.DeckPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getExploreDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetExploreDecksMethod;
  }

  /**
   * Cached getOwnedDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetOwnedDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getOwnedDecks with the shared DeckPagingReq and
   * DeckPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetOwnedDecksMethod() {
    io.grpc.MethodDescriptor<Wise.DeckPagingReq, Wise.DeckPagingRes> getGetOwnedDecksMethod;
    if ((getGetOwnedDecksMethod = WiseServiceGrpc.getGetOwnedDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetOwnedDecksMethod = WiseServiceGrpc.getGetOwnedDecksMethod) == null) {
          WiseServiceGrpc.getGetOwnedDecksMethod = getGetOwnedDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.DeckPagingReq, Wise.DeckPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getOwnedDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetOwnedDecksMethod;
  }

  /**
   * Cached getInteractiveDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetInteractiveDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getInteractiveDecks with the shared DeckPagingReq and
   * DeckPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetInteractiveDecksMethod() {
    io.grpc.MethodDescriptor<Wise.DeckPagingReq, Wise.DeckPagingRes> getGetInteractiveDecksMethod;
    if ((getGetInteractiveDecksMethod = WiseServiceGrpc.getGetInteractiveDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetInteractiveDecksMethod = WiseServiceGrpc.getGetInteractiveDecksMethod) == null) {
          WiseServiceGrpc.getGetInteractiveDecksMethod = getGetInteractiveDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.DeckPagingReq, Wise.DeckPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getInteractiveDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetInteractiveDecksMethod;
  }

  /**
   * Cached getUserDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.UserDeckPagingReq,
      Wise.UserDeckPagingRes> getGetUserDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getUserDecks. Unlike the other deck lists, it uses
   * UserDeckPagingReq and UserDeckPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.UserDeckPagingReq,
      Wise.UserDeckPagingRes> getGetUserDecksMethod() {
    io.grpc.MethodDescriptor<Wise.UserDeckPagingReq, Wise.UserDeckPagingRes> getGetUserDecksMethod;
    if ((getGetUserDecksMethod = WiseServiceGrpc.getGetUserDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetUserDecksMethod = WiseServiceGrpc.getGetUserDecksMethod) == null) {
          WiseServiceGrpc.getGetUserDecksMethod = getGetUserDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.UserDeckPagingReq, Wise.UserDeckPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getUserDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UserDeckPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.UserDeckPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetUserDecksMethod;
  }

  /**
   * Cached getNotifDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetNotifDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getNotifDecks, the fourth method on DeckPagingReq and
   * DeckPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.DeckPagingReq,
      Wise.DeckPagingRes> getGetNotifDecksMethod() {
    io.grpc.MethodDescriptor<Wise.DeckPagingReq, Wise.DeckPagingRes> getGetNotifDecksMethod;
    if ((getGetNotifDecksMethod = WiseServiceGrpc.getGetNotifDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetNotifDecksMethod = WiseServiceGrpc.getGetNotifDecksMethod) == null) {
          WiseServiceGrpc.getGetNotifDecksMethod = getGetNotifDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.DeckPagingReq, Wise.DeckPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getNotifDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.DeckPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetNotifDecksMethod;
  }

  /**
   * Cached searchDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.SearchDeckReq,
      Wise.SearchDeckRes> getSearchDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/searchDecks with SearchDeckReq and SearchDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.SearchDeckReq,
      Wise.SearchDeckRes> getSearchDecksMethod() {
    io.grpc.MethodDescriptor<Wise.SearchDeckReq, Wise.SearchDeckRes> getSearchDecksMethod;
    if ((getSearchDecksMethod = WiseServiceGrpc.getSearchDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSearchDecksMethod = WiseServiceGrpc.getSearchDecksMethod) == null) {
          WiseServiceGrpc.getSearchDecksMethod = getSearchDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.SearchDeckReq, Wise.SearchDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "searchDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SearchDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SearchDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSearchDecksMethod;
  }

  /**
   * Cached getSearchSuggestions descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.SearchSuggestionsReq,
      Wise.SearchSuggestionsRes> getGetSearchSuggestionsMethod;

  /**
   * Descriptor for wiseproto.WiseService/getSearchSuggestions with SearchSuggestionsReq and
   * SearchSuggestionsRes.
   */
  public static io.grpc.MethodDescriptor<Wise.SearchSuggestionsReq,
      Wise.SearchSuggestionsRes> getGetSearchSuggestionsMethod() {
    io.grpc.MethodDescriptor<Wise.SearchSuggestionsReq, Wise.SearchSuggestionsRes> getGetSearchSuggestionsMethod;
    if ((getGetSearchSuggestionsMethod = WiseServiceGrpc.getGetSearchSuggestionsMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetSearchSuggestionsMethod = WiseServiceGrpc.getGetSearchSuggestionsMethod) == null) {
          WiseServiceGrpc.getGetSearchSuggestionsMethod = getGetSearchSuggestionsMethod = 
              io.grpc.MethodDescriptor.<Wise.SearchSuggestionsReq, Wise.SearchSuggestionsRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getSearchSuggestions"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SearchSuggestionsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.SearchSuggestionsRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetSearchSuggestionsMethod;
  }

  /**
   * Cached getNotifCandidateDecks descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.NotifCandidateDeckReq,
      Wise.NotifCandidateDeckRes> getGetNotifCandidateDecksMethod;

  /**
   * Descriptor for wiseproto.WiseService/getNotifCandidateDecks with NotifCandidateDeckReq and
   * NotifCandidateDeckRes.
   */
  public static io.grpc.MethodDescriptor<Wise.NotifCandidateDeckReq,
      Wise.NotifCandidateDeckRes> getGetNotifCandidateDecksMethod() {
    io.grpc.MethodDescriptor<Wise.NotifCandidateDeckReq, Wise.NotifCandidateDeckRes> getGetNotifCandidateDecksMethod;
    if ((getGetNotifCandidateDecksMethod = WiseServiceGrpc.getGetNotifCandidateDecksMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetNotifCandidateDecksMethod = WiseServiceGrpc.getGetNotifCandidateDecksMethod) == null) {
          WiseServiceGrpc.getGetNotifCandidateDecksMethod = getGetNotifCandidateDecksMethod = 
              io.grpc.MethodDescriptor.<Wise.NotifCandidateDeckReq, Wise.NotifCandidateDeckRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getNotifCandidateDecks"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.NotifCandidateDeckReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.NotifCandidateDeckRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetNotifCandidateDecksMethod;
  }

  /**
   * Cached getDeckCards descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CardRangeReq,
      Wise.CardRangeRes> getGetDeckCardsMethod;

  /**
   * Descriptor for wiseproto.WiseService/getDeckCards with CardRangeReq and CardRangeRes.
   */
  public static io.grpc.MethodDescriptor<Wise.CardRangeReq,
      Wise.CardRangeRes> getGetDeckCardsMethod() {
    io.grpc.MethodDescriptor<Wise.CardRangeReq, Wise.CardRangeRes> getGetDeckCardsMethod;
    if ((getGetDeckCardsMethod = WiseServiceGrpc.getGetDeckCardsMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetDeckCardsMethod = WiseServiceGrpc.getGetDeckCardsMethod) == null) {
          WiseServiceGrpc.getGetDeckCardsMethod = getGetDeckCardsMethod = 
              io.grpc.MethodDescriptor.<Wise.CardRangeReq, Wise.CardRangeRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getDeckCards"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardRangeReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardRangeRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeckCardsMethod;
  }

  /**
   * Cached getOwnedCards descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetOwnedCardsMethod;

  /**
   * Descriptor for wiseproto.WiseService/getOwnedCards. It uses CardPagingReq and CardPagingRes,
   * which are shared with getLikedCards and getNotifCards.
   */
  public static io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetOwnedCardsMethod() {
    io.grpc.MethodDescriptor<Wise.CardPagingReq, Wise.CardPagingRes> getGetOwnedCardsMethod;
    if ((getGetOwnedCardsMethod = WiseServiceGrpc.getGetOwnedCardsMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetOwnedCardsMethod = WiseServiceGrpc.getGetOwnedCardsMethod) == null) {
          WiseServiceGrpc.getGetOwnedCardsMethod = getGetOwnedCardsMethod = 
              io.grpc.MethodDescriptor.<Wise.CardPagingReq, Wise.CardPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getOwnedCards"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetOwnedCardsMethod;
  }

  /**
   * Cached getLikedCards descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetLikedCardsMethod;

  /**
   * Descriptor for wiseproto.WiseService/getLikedCards with the shared CardPagingReq and
   * CardPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetLikedCardsMethod() {
    io.grpc.MethodDescriptor<Wise.CardPagingReq, Wise.CardPagingRes> getGetLikedCardsMethod;
    if ((getGetLikedCardsMethod = WiseServiceGrpc.getGetLikedCardsMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetLikedCardsMethod = WiseServiceGrpc.getGetLikedCardsMethod) == null) {
          WiseServiceGrpc.getGetLikedCardsMethod = getGetLikedCardsMethod = 
              io.grpc.MethodDescriptor.<Wise.CardPagingReq, Wise.CardPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getLikedCards"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetLikedCardsMethod;
  }

  /**
   * Cached getNotifCards descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetNotifCardsMethod;

  /**
   * Descriptor for wiseproto.WiseService/getNotifCards, the third method on CardPagingReq and
   * CardPagingRes.
   */
  public static io.grpc.MethodDescriptor<Wise.CardPagingReq,
      Wise.CardPagingRes> getGetNotifCardsMethod() {
    io.grpc.MethodDescriptor<Wise.CardPagingReq, Wise.CardPagingRes> getGetNotifCardsMethod;
    if ((getGetNotifCardsMethod = WiseServiceGrpc.getGetNotifCardsMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getGetNotifCardsMethod = WiseServiceGrpc.getGetNotifCardsMethod) == null) {
          WiseServiceGrpc.getGetNotifCardsMethod = getGetNotifCardsMethod = 
              io.grpc.MethodDescriptor.<Wise.CardPagingReq, Wise.CardPagingRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "getNotifCards"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.CardPagingRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetNotifCardsMethod;
  }

  /**
   * Cached descriptor for the method named import.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.ImportReq,
      Wise.ImportRes> getImportMethod;

  /**
   * Descriptor for wiseproto.WiseService/import with ImportReq and ImportRes. On the wire the name
   * stays import, even though the Java call methods are spelled import_.
   */
  public static io.grpc.MethodDescriptor<Wise.ImportReq,
      Wise.ImportRes> getImportMethod() {
    io.grpc.MethodDescriptor<Wise.ImportReq, Wise.ImportRes> getImportMethod;
    if ((getImportMethod = WiseServiceGrpc.getImportMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getImportMethod = WiseServiceGrpc.getImportMethod) == null) {
          // The string must read import exactly; the server routes by this text, not by the Java
          // method name.
          WiseServiceGrpc.getImportMethod = getImportMethod = 
              io.grpc.MethodDescriptor.<Wise.ImportReq, Wise.ImportRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "import"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ImportReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ImportRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getImportMethod;
  }

  /**
   * Cached sendImportLink descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<Wise.ImportLinkReq,
      Wise.ImportLinkRes> getSendImportLinkMethod;

  /**
   * Descriptor for wiseproto.WiseService/sendImportLink with ImportLinkReq and ImportLinkRes.
   */
  public static io.grpc.MethodDescriptor<Wise.ImportLinkReq,
      Wise.ImportLinkRes> getSendImportLinkMethod() {
    io.grpc.MethodDescriptor<Wise.ImportLinkReq, Wise.ImportLinkRes> getSendImportLinkMethod;
    if ((getSendImportLinkMethod = WiseServiceGrpc.getSendImportLinkMethod) == null) {
      synchronized (WiseServiceGrpc.class) {
        if ((getSendImportLinkMethod = WiseServiceGrpc.getSendImportLinkMethod) == null) {
          WiseServiceGrpc.getSendImportLinkMethod = getSendImportLinkMethod = 
              io.grpc.MethodDescriptor.<Wise.ImportLinkReq, Wise.ImportLinkRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "wiseproto.WiseService", "sendImportLink"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ImportLinkReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Wise.ImportLinkRes.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSendImportLinkMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static WiseServiceStub newStub(io.grpc.Channel channel) {
    // A factory that AbstractStub.newStub calls with the channel and the call options. It can
    // reach the private WiseServiceStub constructor because it sits inside the enclosing class.
    io.grpc.stub.AbstractStub.StubFactory<WiseServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<WiseServiceStub>() {
        @java.lang.Override
        public WiseServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Each invocation yields a fresh stub; nothing is cached between calls to newStub.
          return new WiseServiceStub(channel, callOptions);
        }
      };
    // Creates the first stub with CallOptions.DEFAULT. Options such as a deadline are added later
    // through the with methods, each of which returns a new copy made by build.
    return WiseServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static WiseServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The same factory pattern as newStub, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<WiseServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<WiseServiceBlockingStub>() {
        @java.lang.Override
        public WiseServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new WiseServiceBlockingStub(channel, callOptions);
        }
      };
    // Starts with default call options. A blocking call with no deadline can wait as long as the
    // server takes, so callers usually derive a copy with withDeadlineAfter.
    return WiseServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static WiseServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The same factory pattern, producing the future-returning variant.
    io.grpc.stub.AbstractStub.StubFactory<WiseServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<WiseServiceFutureStub>() {
        @java.lang.Override
        public WiseServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new WiseServiceFutureStub(channel, callOptions);
        }
      };
    // Returns a stub with default options; each of its calls yields a ListenableFuture.
    return WiseServiceFutureStub.newStub(factory, channel);
  }

  /**
   * The server base class: subclass it, override the calls the server supports, and register the
   * instance with a gRPC server, which asks bindService for the routing table. Any call that is
   * not overridden still gets a complete reply, status UNIMPLEMENTED, so the client does not hang.
   */
  public static abstract class WiseServiceImplBase implements io.grpc.BindableService {

    /**
     * By default this replies UNIMPLEMENTED for wiseproto.WiseService/snSignIn. An override should
     * finish the observer with one SNSignInRes via onNext then onCompleted, or with a single
     * onError.
     */
    public void snSignIn(Wise.SNSignInReq request,
        io.grpc.stub.StreamObserver<Wise.SNSignInRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSnSignInMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. An override answers one SignUpReq with exactly one SignUpRes
     * or one error.
     */
    public void signUp(Wise.SignUpReq request,
        io.grpc.stub.StreamObserver<Wise.SignUpRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSignUpMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. An override receives each LoginReq already parsed by the
     * lite marshaller.
     */
    public void login(Wise.LoginReq request,
        io.grpc.stub.StreamObserver<Wise.LoginRes> responseObserver) {
      asyncUnimplementedUnaryCall(getLoginMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. An override that never completes responseObserver leaves the
     * client waiting until its deadline.
     */
    public void logout(Wise.LogoutReq request,
        io.grpc.stub.StreamObserver<Wise.LogoutRes> responseObserver) {
      asyncUnimplementedUnaryCall(getLogoutMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for sendPwd; override it to answer with a SendPwdRes.
     */
    public void sendPwd(Wise.SendPwdReq request,
        io.grpc.stub.StreamObserver<Wise.SendPwdRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSendPwdMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for changePwd; override it to answer with a ChangePwdRes.
     */
    public void changePwd(Wise.ChangePwdReq request,
        io.grpc.stub.StreamObserver<Wise.ChangePwdRes> responseObserver) {
      asyncUnimplementedUnaryCall(getChangePwdMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for ping; override it to answer each PingReq with a PingRes.
     */
    public void ping(Wise.PingReq request,
        io.grpc.stub.StreamObserver<Wise.PingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getPingMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getUser; override it to answer with a GetUserRes.
     */
    public void getUser(Wise.GetUserReq request,
        io.grpc.stub.StreamObserver<Wise.GetUserRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetUserMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. MethodHandlers reaches this override for id 8 with an
     * UpdateUserReq.
     */
    public void updateMe(Wise.UpdateUserReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateUserRes> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateMeMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getDeck; override it to answer with a GetDeckRes.
     */
    public void getDeck(Wise.GetDeckReq request,
        io.grpc.stub.StreamObserver<Wise.GetDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetDeckMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for createDeck; override it to answer with a CreateDeckRes.
     */
    public void createDeck(Wise.CreateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.CreateDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getCreateDeckMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for updateDeck; override it to answer with an UpdateDeckRes.
     */
    public void updateDeck(Wise.UpdateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateDeckMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for deleteDeck; override it to answer with a DeleteDeckRes.
     */
    public void deleteDeck(Wise.DeleteDeckReq request,
        io.grpc.stub.StreamObserver<Wise.DeleteDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getDeleteDeckMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for exportDeck; override it to answer with an ExportDeckRes.
     */
    public void exportDeck(Wise.ExportDeckReq request,
        io.grpc.stub.StreamObserver<Wise.ExportDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getExportDeckMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. Here the request type is NotifDeckReq and the reply type is
     * NotifDeckRes.
     */
    public void setDeckNotifId(Wise.NotifDeckReq request,
        io.grpc.stub.StreamObserver<Wise.NotifDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSetDeckNotifIdMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getCard; override it to answer with a GetCardRes.
     */
    public void getCard(Wise.GetCardReq request,
        io.grpc.stub.StreamObserver<Wise.GetCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. The reply type, GetCardRes, is the same as for getCard,
     * although requests arrive separately as GetCardAtReq.
     */
    public void getCardAt(Wise.GetCardAtReq request,
        io.grpc.stub.StreamObserver<Wise.GetCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetCardAtMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for createCard; override it to answer with a CreateCardRes.
     */
    public void createCard(Wise.CreateCardReq request,
        io.grpc.stub.StreamObserver<Wise.CreateCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getCreateCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for updateCard; override it to answer with an UpdateCardRes.
     */
    public void updateCard(Wise.UpdateCardReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for deleteCard; override it to answer with a DeleteCardRes.
     */
    public void deleteCard(Wise.DeleteCardReq request,
        io.grpc.stub.StreamObserver<Wise.DeleteCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getDeleteCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for undeleteCard; override it to answer with an
     * UndeleteCardRes.
     */
    public void undeleteCard(Wise.UndeleteCardReq request,
        io.grpc.stub.StreamObserver<Wise.UndeleteCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getUndeleteCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for purgeCard; override it to answer with a PurgeCardRes.
     */
    public void purgeCard(Wise.PurgeCardReq request,
        io.grpc.stub.StreamObserver<Wise.PurgeCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getPurgeCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for likeCard; override it to answer with a LikeCardRes.
     */
    public void likeCard(Wise.LikeCardReq request,
        io.grpc.stub.StreamObserver<Wise.LikeCardRes> responseObserver) {
      asyncUnimplementedUnaryCall(getLikeCardMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for saveBookmark; override it to answer with a
     * SaveBookmarkRes.
     */
    public void saveBookmark(Wise.SaveBookmarkReq request,
        io.grpc.stub.StreamObserver<Wise.SaveBookmarkRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSaveBookmarkMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getBookmark; override it to answer with a GetBookmarkRes.
     */
    public void getBookmark(Wise.GetBookmarkReq request,
        io.grpc.stub.StreamObserver<Wise.GetBookmarkRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetBookmarkMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getNotifState; override it to answer with a
     * GetNotifStateRes.
     */
    public void getNotifState(Wise.GetNotifStateReq request,
        io.grpc.stub.StreamObserver<Wise.GetNotifStateRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetNotifStateMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for updateNotifState; override it to answer with an
     * UpdateNotifStateRes.
     */
    public void updateNotifState(Wise.UpdateNotifStateReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateNotifStateRes> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateNotifStateMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for addNotifFeed; override it to answer with an
     * AddNotifFeedRes.
     */
    public void addNotifFeed(Wise.AddNotifFeedReq request,
        io.grpc.stub.StreamObserver<Wise.AddNotifFeedRes> responseObserver) {
      asyncUnimplementedUnaryCall(getAddNotifFeedMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getExploreDecks path,
     * even though three other overrides take the same DeckPagingReq.
     */
    public void getExploreDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetExploreDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getOwnedDecks path,
     * through id 29.
     */
    public void getOwnedDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetOwnedDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getInteractiveDecks
     * path, through id 30.
     */
    public void getInteractiveDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetInteractiveDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override takes UserDeckPagingReq and answers with
     * UserDeckPagingRes.
     */
    public void getUserDecks(Wise.UserDeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.UserDeckPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetUserDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getNotifDecks path,
     * through id 32.
     */
    public void getNotifDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetNotifDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for searchDecks; override it to answer with a SearchDeckRes.
     */
    public void searchDecks(Wise.SearchDeckReq request,
        io.grpc.stub.StreamObserver<Wise.SearchDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSearchDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getSearchSuggestions; override it to answer with a
     * SearchSuggestionsRes.
     */
    public void getSearchSuggestions(Wise.SearchSuggestionsReq request,
        io.grpc.stub.StreamObserver<Wise.SearchSuggestionsRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetSearchSuggestionsMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getNotifCandidateDecks; override it to answer with a
     * NotifCandidateDeckRes.
     */
    public void getNotifCandidateDecks(Wise.NotifCandidateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.NotifCandidateDeckRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetNotifCandidateDecksMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for getDeckCards; override it to answer with a CardRangeRes.
     */
    public void getDeckCards(Wise.CardRangeReq request,
        io.grpc.stub.StreamObserver<Wise.CardRangeRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetDeckCardsMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getOwnedCards path,
     * through id 37.
     */
    public void getOwnedCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetOwnedCardsMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getLikedCards path,
     * through id 38.
     */
    public void getLikedCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetLikedCardsMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED. This override is reached only for the getNotifCards path,
     * through id 39.
     */
    public void getNotifCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnimplementedUnaryCall(getGetNotifCardsMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for wiseproto.WiseService/import. The Java name carries a
     * trailing underscore because import is a reserved word.
     */
    public void import_(Wise.ImportReq request,
        io.grpc.stub.StreamObserver<Wise.ImportRes> responseObserver) {
      asyncUnimplementedUnaryCall(getImportMethod(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for sendImportLink; override it to answer with an
     * ImportLinkRes.
     */
    public void sendImportLink(Wise.ImportLinkReq request,
        io.grpc.stub.StreamObserver<Wise.ImportLinkRes> responseObserver) {
      asyncUnimplementedUnaryCall(getSendImportLinkMethod(), responseObserver);
    }

    /**
     * Builds the server's routing table. Each descriptor gets a MethodHandlers bound to this
     * instance and that method's id, wrapped by asyncUnaryCall into a unary call handler.
     * ServerServiceDefinition checks the result against getServiceDescriptor: each descriptor
     * needs exactly one handler, and it must be the same descriptor instance, so a method added
     * there without an entry here fails when the service is bound. It is final so subclasses
     * cannot alter the mapping. Pairing a descriptor with the wrong id would route calls to
     * another override, or fail the cast where the message types differ.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Starts from the cached service descriptor, so this definition and any later lookup share
      // the same descriptor objects.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSnSignInMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SNSignInReq,
                Wise.SNSignInRes>(
                  this, METHODID_SN_SIGN_IN)))
          .addMethod(
            getSignUpMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SignUpReq,
                Wise.SignUpRes>(
                  this, METHODID_SIGN_UP)))
          .addMethod(
            getLoginMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.LoginReq,
                Wise.LoginRes>(
                  this, METHODID_LOGIN)))
          .addMethod(
            getLogoutMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.LogoutReq,
                Wise.LogoutRes>(
                  this, METHODID_LOGOUT)))
          .addMethod(
            getSendPwdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SendPwdReq,
                Wise.SendPwdRes>(
                  this, METHODID_SEND_PWD)))
          .addMethod(
            getChangePwdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.ChangePwdReq,
                Wise.ChangePwdRes>(
                  this, METHODID_CHANGE_PWD)))
          .addMethod(
            getPingMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.PingReq,
                Wise.PingRes>(
                  this, METHODID_PING)))
          .addMethod(
            getGetUserMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetUserReq,
                Wise.GetUserRes>(
                  this, METHODID_GET_USER)))
          .addMethod(
            getUpdateMeMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UpdateUserReq,
                Wise.UpdateUserRes>(
                  this, METHODID_UPDATE_ME)))
          .addMethod(
            getGetDeckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetDeckReq,
                Wise.GetDeckRes>(
                  this, METHODID_GET_DECK)))
          .addMethod(
            getCreateDeckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CreateDeckReq,
                Wise.CreateDeckRes>(
                  this, METHODID_CREATE_DECK)))
          .addMethod(
            getUpdateDeckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UpdateDeckReq,
                Wise.UpdateDeckRes>(
                  this, METHODID_UPDATE_DECK)))
          .addMethod(
            getDeleteDeckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeleteDeckReq,
                Wise.DeleteDeckRes>(
                  this, METHODID_DELETE_DECK)))
          .addMethod(
            getExportDeckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.ExportDeckReq,
                Wise.ExportDeckRes>(
                  this, METHODID_EXPORT_DECK)))
          .addMethod(
            getSetDeckNotifIdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.NotifDeckReq,
                Wise.NotifDeckRes>(
                  this, METHODID_SET_DECK_NOTIF_ID)))
          .addMethod(
            getGetCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetCardReq,
                Wise.GetCardRes>(
                  this, METHODID_GET_CARD)))
          .addMethod(
            getGetCardAtMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetCardAtReq,
                Wise.GetCardRes>(
                  this, METHODID_GET_CARD_AT)))
          .addMethod(
            getCreateCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CreateCardReq,
                Wise.CreateCardRes>(
                  this, METHODID_CREATE_CARD)))
          .addMethod(
            getUpdateCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UpdateCardReq,
                Wise.UpdateCardRes>(
                  this, METHODID_UPDATE_CARD)))
          .addMethod(
            getDeleteCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeleteCardReq,
                Wise.DeleteCardRes>(
                  this, METHODID_DELETE_CARD)))
          .addMethod(
            getUndeleteCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UndeleteCardReq,
                Wise.UndeleteCardRes>(
                  this, METHODID_UNDELETE_CARD)))
          .addMethod(
            getPurgeCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.PurgeCardReq,
                Wise.PurgeCardRes>(
                  this, METHODID_PURGE_CARD)))
          .addMethod(
            getLikeCardMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.LikeCardReq,
                Wise.LikeCardRes>(
                  this, METHODID_LIKE_CARD)))
          .addMethod(
            getSaveBookmarkMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SaveBookmarkReq,
                Wise.SaveBookmarkRes>(
                  this, METHODID_SAVE_BOOKMARK)))
          .addMethod(
            getGetBookmarkMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetBookmarkReq,
                Wise.GetBookmarkRes>(
                  this, METHODID_GET_BOOKMARK)))
          .addMethod(
            getGetNotifStateMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.GetNotifStateReq,
                Wise.GetNotifStateRes>(
                  this, METHODID_GET_NOTIF_STATE)))
          .addMethod(
            getUpdateNotifStateMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UpdateNotifStateReq,
                Wise.UpdateNotifStateRes>(
                  this, METHODID_UPDATE_NOTIF_STATE)))
          .addMethod(
            getAddNotifFeedMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.AddNotifFeedReq,
                Wise.AddNotifFeedRes>(
                  this, METHODID_ADD_NOTIF_FEED)))
          .addMethod(
            getGetExploreDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeckPagingReq,
                Wise.DeckPagingRes>(
                  this, METHODID_GET_EXPLORE_DECKS)))
          .addMethod(
            getGetOwnedDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeckPagingReq,
                Wise.DeckPagingRes>(
                  this, METHODID_GET_OWNED_DECKS)))
          .addMethod(
            getGetInteractiveDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeckPagingReq,
                Wise.DeckPagingRes>(
                  this, METHODID_GET_INTERACTIVE_DECKS)))
          .addMethod(
            getGetUserDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.UserDeckPagingReq,
                Wise.UserDeckPagingRes>(
                  this, METHODID_GET_USER_DECKS)))
          .addMethod(
            getGetNotifDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.DeckPagingReq,
                Wise.DeckPagingRes>(
                  this, METHODID_GET_NOTIF_DECKS)))
          .addMethod(
            getSearchDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SearchDeckReq,
                Wise.SearchDeckRes>(
                  this, METHODID_SEARCH_DECKS)))
          .addMethod(
            getGetSearchSuggestionsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.SearchSuggestionsReq,
                Wise.SearchSuggestionsRes>(
                  this, METHODID_GET_SEARCH_SUGGESTIONS)))
          .addMethod(
            getGetNotifCandidateDecksMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.NotifCandidateDeckReq,
                Wise.NotifCandidateDeckRes>(
                  this, METHODID_GET_NOTIF_CANDIDATE_DECKS)))
          .addMethod(
            getGetDeckCardsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CardRangeReq,
                Wise.CardRangeRes>(
                  this, METHODID_GET_DECK_CARDS)))
          .addMethod(
            getGetOwnedCardsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CardPagingReq,
                Wise.CardPagingRes>(
                  this, METHODID_GET_OWNED_CARDS)))
          .addMethod(
            getGetLikedCardsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CardPagingReq,
                Wise.CardPagingRes>(
                  this, METHODID_GET_LIKED_CARDS)))
          .addMethod(
            getGetNotifCardsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.CardPagingReq,
                Wise.CardPagingRes>(
                  this, METHODID_GET_NOTIF_CARDS)))
          .addMethod(
            getImportMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.ImportReq,
                Wise.ImportRes>(
                  this, METHODID_IMPORT)))
          .addMethod(
            getSendImportLinkMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Wise.ImportLinkReq,
                Wise.ImportLinkRes>(
                  this, METHODID_SEND_IMPORT_LINK)))
          .build();
    }
  }

  /**
   * The asynchronous client. Each call returns at once and reports through the supplied
   * StreamObserver: normally one onNext with the response and then onCompleted, or else a single
   * onError carrying the status. An instance holds a channel and call options that stay fixed; the
   * with methods return new instances made by build.
   */
  public static final class WiseServiceStub extends io.grpc.stub.AbstractAsyncStub<WiseServiceStub> {
    /**
     * Private, so instances come only from newStub or from build when call options change.
     */
    private WiseServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever a with method needs a copy carrying new call options. It
     * must return this same type, or the copies would lose the service methods.
     */
    @java.lang.Override
    protected WiseServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WiseServiceStub(channel, callOptions);
    }

    /**
     * Opens a new ClientCall for snSignIn with this stub's current options, sends the single
     * request and half-closes. The response or error arrives later on responseObserver, on a
     * thread chosen by the channel's executor.
     */
    public void snSignIn(Wise.SNSignInReq request,
        io.grpc.stub.StreamObserver<Wise.SNSignInRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSnSignInMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one SignUpReq to wiseproto.WiseService/signUp; the observer receives one SignUpRes or
     * an error.
     */
    public void signUp(Wise.SignUpReq request,
        io.grpc.stub.StreamObserver<Wise.SignUpRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSignUpMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one LoginReq; the observer receives one LoginRes or an error status.
     */
    public void login(Wise.LoginReq request,
        io.grpc.stub.StreamObserver<Wise.LoginRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one LogoutReq; the observer receives one LogoutRes or an error status.
     */
    public void logout(Wise.LogoutReq request,
        io.grpc.stub.StreamObserver<Wise.LogoutRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one SendPwdReq; the observer receives one SendPwdRes or an error status.
     */
    public void sendPwd(Wise.SendPwdReq request,
        io.grpc.stub.StreamObserver<Wise.SendPwdRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSendPwdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one ChangePwdReq; the observer receives one ChangePwdRes or an error status.
     */
    public void changePwd(Wise.ChangePwdReq request,
        io.grpc.stub.StreamObserver<Wise.ChangePwdRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getChangePwdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one PingReq; the observer receives one PingRes or an error status.
     */
    public void ping(Wise.PingReq request,
        io.grpc.stub.StreamObserver<Wise.PingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getPingMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one GetUserReq; the observer receives one GetUserRes or an error status.
     */
    public void getUser(Wise.GetUserReq request,
        io.grpc.stub.StreamObserver<Wise.GetUserRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends an UpdateUserReq to the updateMe path; the observer receives an UpdateUserRes.
     */
    public void updateMe(Wise.UpdateUserReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateUserRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateMeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one GetDeckReq; the observer receives one GetDeckRes or an error status.
     */
    public void getDeck(Wise.GetDeckReq request,
        io.grpc.stub.StreamObserver<Wise.GetDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetDeckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one CreateDeckReq; the observer receives one CreateDeckRes or an error status.
     */
    public void createDeck(Wise.CreateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.CreateDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getCreateDeckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one UpdateDeckReq; the observer receives one UpdateDeckRes or an error status.
     */
    public void updateDeck(Wise.UpdateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateDeckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one DeleteDeckReq; the observer receives one DeleteDeckRes or an error status.
     */
    public void deleteDeck(Wise.DeleteDeckReq request,
        io.grpc.stub.StreamObserver<Wise.DeleteDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getDeleteDeckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one ExportDeckReq; the observer receives one ExportDeckRes or an error status.
     */
    public void exportDeck(Wise.ExportDeckReq request,
        io.grpc.stub.StreamObserver<Wise.ExportDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getExportDeckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a NotifDeckReq to the setDeckNotifId path; the observer receives a NotifDeckRes.
     */
    public void setDeckNotifId(Wise.NotifDeckReq request,
        io.grpc.stub.StreamObserver<Wise.NotifDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSetDeckNotifIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one GetCardReq; the observer receives one GetCardRes or an error status.
     */
    public void getCard(Wise.GetCardReq request,
        io.grpc.stub.StreamObserver<Wise.GetCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Answers with GetCardRes, like getCard, but takes a GetCardAtReq and travels under its own
     * path.
     */
    public void getCardAt(Wise.GetCardAtReq request,
        io.grpc.stub.StreamObserver<Wise.GetCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetCardAtMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one CreateCardReq; the observer receives one CreateCardRes or an error status.
     */
    public void createCard(Wise.CreateCardReq request,
        io.grpc.stub.StreamObserver<Wise.CreateCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getCreateCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one UpdateCardReq; the observer receives one UpdateCardRes or an error status.
     */
    public void updateCard(Wise.UpdateCardReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one DeleteCardReq; the observer receives one DeleteCardRes or an error status.
     */
    public void deleteCard(Wise.DeleteCardReq request,
        io.grpc.stub.StreamObserver<Wise.DeleteCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getDeleteCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one UndeleteCardReq; the observer receives one UndeleteCardRes or an error status.
     */
    public void undeleteCard(Wise.UndeleteCardReq request,
        io.grpc.stub.StreamObserver<Wise.UndeleteCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUndeleteCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one PurgeCardReq; the observer receives one PurgeCardRes or an error status.
     */
    public void purgeCard(Wise.PurgeCardReq request,
        io.grpc.stub.StreamObserver<Wise.PurgeCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getPurgeCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one LikeCardReq; the observer receives one LikeCardRes or an error status.
     */
    public void likeCard(Wise.LikeCardReq request,
        io.grpc.stub.StreamObserver<Wise.LikeCardRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLikeCardMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one SaveBookmarkReq; the observer receives one SaveBookmarkRes or an error status.
     */
    public void saveBookmark(Wise.SaveBookmarkReq request,
        io.grpc.stub.StreamObserver<Wise.SaveBookmarkRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSaveBookmarkMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one GetBookmarkReq; the observer receives one GetBookmarkRes or an error status.
     */
    public void getBookmark(Wise.GetBookmarkReq request,
        io.grpc.stub.StreamObserver<Wise.GetBookmarkRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetBookmarkMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one GetNotifStateReq; the observer receives one GetNotifStateRes.
     */
    public void getNotifState(Wise.GetNotifStateReq request,
        io.grpc.stub.StreamObserver<Wise.GetNotifStateRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetNotifStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one UpdateNotifStateReq; the observer receives one UpdateNotifStateRes.
     */
    public void updateNotifState(Wise.UpdateNotifStateReq request,
        io.grpc.stub.StreamObserver<Wise.UpdateNotifStateRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateNotifStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one AddNotifFeedReq; the observer receives one AddNotifFeedRes.
     */
    public void addNotifFeed(Wise.AddNotifFeedReq request,
        io.grpc.stub.StreamObserver<Wise.AddNotifFeedRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getAddNotifFeedMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a DeckPagingReq to the getExploreDecks path; the same message sent through
     * getOwnedDecks reaches a different server handler.
     */
    public void getExploreDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetExploreDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a DeckPagingReq to the getOwnedDecks path and receives a DeckPagingRes.
     */
    public void getOwnedDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetOwnedDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a DeckPagingReq to the getInteractiveDecks path and receives a DeckPagingRes.
     */
    public void getInteractiveDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetInteractiveDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a UserDeckPagingReq and receives a UserDeckPagingRes.
     */
    public void getUserDecks(Wise.UserDeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.UserDeckPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetUserDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a DeckPagingReq to the getNotifDecks path and receives a DeckPagingRes.
     */
    public void getNotifDecks(Wise.DeckPagingReq request,
        io.grpc.stub.StreamObserver<Wise.DeckPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetNotifDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one SearchDeckReq; the observer receives one SearchDeckRes.
     */
    public void searchDecks(Wise.SearchDeckReq request,
        io.grpc.stub.StreamObserver<Wise.SearchDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSearchDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one SearchSuggestionsReq; the observer receives one SearchSuggestionsRes.
     */
    public void getSearchSuggestions(Wise.SearchSuggestionsReq request,
        io.grpc.stub.StreamObserver<Wise.SearchSuggestionsRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetSearchSuggestionsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one NotifCandidateDeckReq; the observer receives one NotifCandidateDeckRes.
     */
    public void getNotifCandidateDecks(Wise.NotifCandidateDeckReq request,
        io.grpc.stub.StreamObserver<Wise.NotifCandidateDeckRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetNotifCandidateDecksMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one CardRangeReq to getDeckCards; the observer receives one CardRangeRes.
     */
    public void getDeckCards(Wise.CardRangeReq request,
        io.grpc.stub.StreamObserver<Wise.CardRangeRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetDeckCardsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a CardPagingReq to the getOwnedCards path and receives a CardPagingRes.
     */
    public void getOwnedCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetOwnedCardsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a CardPagingReq to the getLikedCards path and receives a CardPagingRes.
     */
    public void getLikedCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetLikedCardsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a CardPagingReq to the getNotifCards path and receives a CardPagingRes.
     */
    public void getNotifCards(Wise.CardPagingReq request,
        io.grpc.stub.StreamObserver<Wise.CardPagingRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetNotifCardsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The trailing underscore exists because import is a Java keyword; the call still goes to
     * wiseproto.WiseService/import through getImportMethod.
     */
    public void import_(Wise.ImportReq request,
        io.grpc.stub.StreamObserver<Wise.ImportRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getImportMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one ImportLinkReq; the observer receives one ImportLinkRes.
     */
    public void sendImportLink(Wise.ImportLinkReq request,
        io.grpc.stub.StreamObserver<Wise.ImportLinkRes> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSendImportLinkMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * The synchronous client. Each method waits on the calling thread until the response arrives and
   * then returns it, or throws StatusRuntimeException carrying the failure status. A deadline set
   * through withDeadlineAfter bounds the wait; without one, the wait has no limit.
   */
  public static final class WiseServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<WiseServiceBlockingStub> {
    /**
     * Private, so instances come only from newBlockingStub or from build.
     */
    private WiseServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Gives AbstractStub a way to copy this stub with new call options while keeping the blocking
     * methods.
     */
    @java.lang.Override
    protected WiseServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WiseServiceBlockingStub(channel, callOptions);
    }

    /**
     * Runs the call through blockingUnaryCall with this stub's channel and options. If the waiting
     * thread is interrupted, the call is cancelled and the failure surfaces as a
     * StatusRuntimeException.
     */
    public Wise.SNSignInRes snSignIn(Wise.SNSignInReq request) {
      return blockingUnaryCall(
          getChannel(), getSnSignInMethod(), getCallOptions(), request);
    }

    /**
     * Returns the SignUpRes, or throws StatusRuntimeException with the server's status.
     */
    public Wise.SignUpRes signUp(Wise.SignUpReq request) {
      return blockingUnaryCall(
          getChannel(), getSignUpMethod(), getCallOptions(), request);
    }

    /**
     * Returns the LoginRes, or throws StatusRuntimeException with the server's status.
     */
    public Wise.LoginRes login(Wise.LoginReq request) {
      return blockingUnaryCall(
          getChannel(), getLoginMethod(), getCallOptions(), request);
    }

    /**
     * Returns the LogoutRes; a server still on the default ImplBase code makes this throw with
     * status UNIMPLEMENTED.
     */
    public Wise.LogoutRes logout(Wise.LogoutReq request) {
      return blockingUnaryCall(
          getChannel(), getLogoutMethod(), getCallOptions(), request);
    }

    /**
     * Returns the SendPwdRes, or throws on any non-OK status.
     */
    public Wise.SendPwdRes sendPwd(Wise.SendPwdReq request) {
      return blockingUnaryCall(
          getChannel(), getSendPwdMethod(), getCallOptions(), request);
    }

    /**
     * Returns the ChangePwdRes, or throws on any non-OK status.
     */
    public Wise.ChangePwdRes changePwd(Wise.ChangePwdReq request) {
      return blockingUnaryCall(
          getChannel(), getChangePwdMethod(), getCallOptions(), request);
    }

    /**
     * Returns the PingRes. The round trip blocks this thread for its whole length.
     */
    public Wise.PingRes ping(Wise.PingReq request) {
      return blockingUnaryCall(
          getChannel(), getPingMethod(), getCallOptions(), request);
    }

    public Wise.GetUserRes getUser(Wise.GetUserReq request) {
      return blockingUnaryCall(
          getChannel(), getGetUserMethod(), getCallOptions(), request);
    }

    /**
     * Sends to the updateMe path and returns an UpdateUserRes.
     */
    public Wise.UpdateUserRes updateMe(Wise.UpdateUserReq request) {
      return blockingUnaryCall(
          getChannel(), getUpdateMeMethod(), getCallOptions(), request);
    }

    public Wise.GetDeckRes getDeck(Wise.GetDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getGetDeckMethod(), getCallOptions(), request);
    }

    public Wise.CreateDeckRes createDeck(Wise.CreateDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getCreateDeckMethod(), getCallOptions(), request);
    }

    public Wise.UpdateDeckRes updateDeck(Wise.UpdateDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getUpdateDeckMethod(), getCallOptions(), request);
    }

    public Wise.DeleteDeckRes deleteDeck(Wise.DeleteDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getDeleteDeckMethod(), getCallOptions(), request);
    }

    public Wise.ExportDeckRes exportDeck(Wise.ExportDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getExportDeckMethod(), getCallOptions(), request);
    }

    /**
     * Sends to the setDeckNotifId path and returns a NotifDeckRes.
     */
    public Wise.NotifDeckRes setDeckNotifId(Wise.NotifDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getSetDeckNotifIdMethod(), getCallOptions(), request);
    }

    public Wise.GetCardRes getCard(Wise.GetCardReq request) {
      return blockingUnaryCall(
          getChannel(), getGetCardMethod(), getCallOptions(), request);
    }

    /**
     * Returns a GetCardRes, the same type that getCard returns.
     */
    public Wise.GetCardRes getCardAt(Wise.GetCardAtReq request) {
      return blockingUnaryCall(
          getChannel(), getGetCardAtMethod(), getCallOptions(), request);
    }

    public Wise.CreateCardRes createCard(Wise.CreateCardReq request) {
      return blockingUnaryCall(
          getChannel(), getCreateCardMethod(), getCallOptions(), request);
    }

    public Wise.UpdateCardRes updateCard(Wise.UpdateCardReq request) {
      return blockingUnaryCall(
          getChannel(), getUpdateCardMethod(), getCallOptions(), request);
    }

    public Wise.DeleteCardRes deleteCard(Wise.DeleteCardReq request) {
      return blockingUnaryCall(
          getChannel(), getDeleteCardMethod(), getCallOptions(), request);
    }

    public Wise.UndeleteCardRes undeleteCard(Wise.UndeleteCardReq request) {
      return blockingUnaryCall(
          getChannel(), getUndeleteCardMethod(), getCallOptions(), request);
    }

    public Wise.PurgeCardRes purgeCard(Wise.PurgeCardReq request) {
      return blockingUnaryCall(
          getChannel(), getPurgeCardMethod(), getCallOptions(), request);
    }

    public Wise.LikeCardRes likeCard(Wise.LikeCardReq request) {
      return blockingUnaryCall(
          getChannel(), getLikeCardMethod(), getCallOptions(), request);
    }

    public Wise.SaveBookmarkRes saveBookmark(Wise.SaveBookmarkReq request) {
      return blockingUnaryCall(
          getChannel(), getSaveBookmarkMethod(), getCallOptions(), request);
    }

    public Wise.GetBookmarkRes getBookmark(Wise.GetBookmarkReq request) {
      return blockingUnaryCall(
          getChannel(), getGetBookmarkMethod(), getCallOptions(), request);
    }

    public Wise.GetNotifStateRes getNotifState(Wise.GetNotifStateReq request) {
      return blockingUnaryCall(
          getChannel(), getGetNotifStateMethod(), getCallOptions(), request);
    }

    public Wise.UpdateNotifStateRes updateNotifState(Wise.UpdateNotifStateReq request) {
      return blockingUnaryCall(
          getChannel(), getUpdateNotifStateMethod(), getCallOptions(), request);
    }

    public Wise.AddNotifFeedRes addNotifFeed(Wise.AddNotifFeedReq request) {
      return blockingUnaryCall(
          getChannel(), getAddNotifFeedMethod(), getCallOptions(), request);
    }

    /**
     * One of four blocking calls sharing DeckPagingReq and DeckPagingRes; the method chosen sets
     * the path and so the server handler.
     */
    public Wise.DeckPagingRes getExploreDecks(Wise.DeckPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetExploreDecksMethod(), getCallOptions(), request);
    }

    public Wise.DeckPagingRes getOwnedDecks(Wise.DeckPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetOwnedDecksMethod(), getCallOptions(), request);
    }

    public Wise.DeckPagingRes getInteractiveDecks(Wise.DeckPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetInteractiveDecksMethod(), getCallOptions(), request);
    }

    /**
     * Takes a UserDeckPagingReq, unlike the other deck lists, and returns a UserDeckPagingRes.
     */
    public Wise.UserDeckPagingRes getUserDecks(Wise.UserDeckPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetUserDecksMethod(), getCallOptions(), request);
    }

    public Wise.DeckPagingRes getNotifDecks(Wise.DeckPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetNotifDecksMethod(), getCallOptions(), request);
    }

    public Wise.SearchDeckRes searchDecks(Wise.SearchDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getSearchDecksMethod(), getCallOptions(), request);
    }

    public Wise.SearchSuggestionsRes getSearchSuggestions(Wise.SearchSuggestionsReq request) {
      return blockingUnaryCall(
          getChannel(), getGetSearchSuggestionsMethod(), getCallOptions(), request);
    }

    public Wise.NotifCandidateDeckRes getNotifCandidateDecks(Wise.NotifCandidateDeckReq request) {
      return blockingUnaryCall(
          getChannel(), getGetNotifCandidateDecksMethod(), getCallOptions(), request);
    }

    /**
     * Returns the CardRangeRes for a CardRangeReq, or throws on a non-OK status.
     */
    public Wise.CardRangeRes getDeckCards(Wise.CardRangeReq request) {
      return blockingUnaryCall(
          getChannel(), getGetDeckCardsMethod(), getCallOptions(), request);
    }

    /**
     * One of three blocking calls sharing CardPagingReq and CardPagingRes, told apart only by
     * path.
     */
    public Wise.CardPagingRes getOwnedCards(Wise.CardPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetOwnedCardsMethod(), getCallOptions(), request);
    }

    public Wise.CardPagingRes getLikedCards(Wise.CardPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetLikedCardsMethod(), getCallOptions(), request);
    }

    public Wise.CardPagingRes getNotifCards(Wise.CardPagingReq request) {
      return blockingUnaryCall(
          getChannel(), getGetNotifCardsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking form of wiseproto.WiseService/import; named import_ because import is reserved in
     * Java.
     */
    public Wise.ImportRes import_(Wise.ImportReq request) {
      return blockingUnaryCall(
          getChannel(), getImportMethod(), getCallOptions(), request);
    }

    /**
     * Returns the ImportLinkRes, or throws on a non-OK status.
     */
    public Wise.ImportLinkRes sendImportLink(Wise.ImportLinkReq request) {
      return blockingUnaryCall(
          getChannel(), getSendImportLinkMethod(), getCallOptions(), request);
    }
  }

  /**
   * The ListenableFuture client. Each method starts the call and returns a future that completes
   * with the response, or fails with a StatusRuntimeException holding the status. Cancelling the
   * future cancels the call.
   */
  public static final class WiseServiceFutureStub extends io.grpc.stub.AbstractFutureStub<WiseServiceFutureStub> {
    /**
     * Private, so instances come only from newFutureStub or from build.
     */
    private WiseServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Gives AbstractStub a way to copy this stub with new call options while keeping the
     * future-returning methods.
     */
    @java.lang.Override
    protected WiseServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WiseServiceFutureStub(channel, callOptions);
    }

    /**
     * Starts the call right away and returns without waiting. Callbacks added to the future run
     * once the single SNSignInRes or the error arrives.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.SNSignInRes> snSignIn(
        Wise.SNSignInReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSnSignInMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one SignUpRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.SignUpRes> signUp(
        Wise.SignUpReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSignUpMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one LoginRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.LoginRes> login(
        Wise.LoginReq request) {
      return futureUnaryCall(
          getChannel().newCall(getLoginMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one LogoutRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.LogoutRes> logout(
        Wise.LogoutReq request) {
      return futureUnaryCall(
          getChannel().newCall(getLogoutMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one SendPwdRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.SendPwdRes> sendPwd(
        Wise.SendPwdReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSendPwdMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one ChangePwdRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.ChangePwdRes> changePwd(
        Wise.ChangePwdReq request) {
      return futureUnaryCall(
          getChannel().newCall(getChangePwdMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one PingRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.PingRes> ping(
        Wise.PingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getPingMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.GetUserRes> getUser(
        Wise.GetUserReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetUserMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the UpdateUserRes answering the updateMe path.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.UpdateUserRes> updateMe(
        Wise.UpdateUserReq request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateMeMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.GetDeckRes> getDeck(
        Wise.GetDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetDeckMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.CreateDeckRes> createDeck(
        Wise.CreateDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getCreateDeckMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.UpdateDeckRes> updateDeck(
        Wise.UpdateDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateDeckMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.DeleteDeckRes> deleteDeck(
        Wise.DeleteDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getDeleteDeckMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.ExportDeckRes> exportDeck(
        Wise.ExportDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getExportDeckMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the NotifDeckRes answering setDeckNotifId.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.NotifDeckRes> setDeckNotifId(
        Wise.NotifDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSetDeckNotifIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.GetCardRes> getCard(
        Wise.GetCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetCardMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future of GetCardRes, the same type getCard yields.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.GetCardRes> getCardAt(
        Wise.GetCardAtReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetCardAtMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.CreateCardRes> createCard(
        Wise.CreateCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getCreateCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.UpdateCardRes> updateCard(
        Wise.UpdateCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.DeleteCardRes> deleteCard(
        Wise.DeleteCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getDeleteCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.UndeleteCardRes> undeleteCard(
        Wise.UndeleteCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getUndeleteCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.PurgeCardRes> purgeCard(
        Wise.PurgeCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getPurgeCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.LikeCardRes> likeCard(
        Wise.LikeCardReq request) {
      return futureUnaryCall(
          getChannel().newCall(getLikeCardMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.SaveBookmarkRes> saveBookmark(
        Wise.SaveBookmarkReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSaveBookmarkMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.GetBookmarkRes> getBookmark(
        Wise.GetBookmarkReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetBookmarkMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.GetNotifStateRes> getNotifState(
        Wise.GetNotifStateReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetNotifStateMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.UpdateNotifStateRes> updateNotifState(
        Wise.UpdateNotifStateReq request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateNotifStateMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.AddNotifFeedRes> addNotifFeed(
        Wise.AddNotifFeedReq request) {
      return futureUnaryCall(
          getChannel().newCall(getAddNotifFeedMethod(), getCallOptions()), request);
    }

    /**
     * The future holds a DeckPagingRes; the three other deck-paging calls return the same type
     * under different paths.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.DeckPagingRes> getExploreDecks(
        Wise.DeckPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetExploreDecksMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.DeckPagingRes> getOwnedDecks(
        Wise.DeckPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetOwnedDecksMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.DeckPagingRes> getInteractiveDecks(
        Wise.DeckPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetInteractiveDecksMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for a UserDeckPagingRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.UserDeckPagingRes> getUserDecks(
        Wise.UserDeckPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetUserDecksMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.DeckPagingRes> getNotifDecks(
        Wise.DeckPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetNotifDecksMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.SearchDeckRes> searchDecks(
        Wise.SearchDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSearchDecksMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.SearchSuggestionsRes> getSearchSuggestions(
        Wise.SearchSuggestionsReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetSearchSuggestionsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.NotifCandidateDeckRes> getNotifCandidateDecks(
        Wise.NotifCandidateDeckReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetNotifCandidateDecksMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the CardRangeRes of one CardRangeReq.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.CardRangeRes> getDeckCards(
        Wise.CardRangeReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetDeckCardsMethod(), getCallOptions()), request);
    }

    /**
     * The future holds a CardPagingRes, the type shared with getLikedCards and getNotifCards.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.CardPagingRes> getOwnedCards(
        Wise.CardPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetOwnedCardsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.CardPagingRes> getLikedCards(
        Wise.CardPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetLikedCardsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Wise.CardPagingRes> getNotifCards(
        Wise.CardPagingReq request) {
      return futureUnaryCall(
          getChannel().newCall(getGetNotifCardsMethod(), getCallOptions()), request);
    }

    /**
     * Future form of wiseproto.WiseService/import, named import_ because import is a Java keyword.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.ImportRes> import_(
        Wise.ImportReq request) {
      return futureUnaryCall(
          getChannel().newCall(getImportMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for one ImportLinkRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<Wise.ImportLinkRes> sendImportLink(
        Wise.ImportLinkReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSendImportLinkMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 41 follow the order of the descriptor getters. They only need to be distinct and to
   * match between bindService and the switch in MethodHandlers.invoke, since nothing sends them
   * over the wire.
   */
  private static final int METHODID_SN_SIGN_IN = 0;
  private static final int METHODID_SIGN_UP = 1;
  private static final int METHODID_LOGIN = 2;
  private static final int METHODID_LOGOUT = 3;
  private static final int METHODID_SEND_PWD = 4;
  private static final int METHODID_CHANGE_PWD = 5;
  private static final int METHODID_PING = 6;
  private static final int METHODID_GET_USER = 7;
  private static final int METHODID_UPDATE_ME = 8;
  private static final int METHODID_GET_DECK = 9;
  private static final int METHODID_CREATE_DECK = 10;
  private static final int METHODID_UPDATE_DECK = 11;
  private static final int METHODID_DELETE_DECK = 12;
  private static final int METHODID_EXPORT_DECK = 13;
  private static final int METHODID_SET_DECK_NOTIF_ID = 14;
  private static final int METHODID_GET_CARD = 15;
  /**
   * Id 16 selects getCardAt, whose reply type GetCardRes it shares with id 15.
   */
  private static final int METHODID_GET_CARD_AT = 16;
  private static final int METHODID_CREATE_CARD = 17;
  private static final int METHODID_UPDATE_CARD = 18;
  private static final int METHODID_DELETE_CARD = 19;
  private static final int METHODID_UNDELETE_CARD = 20;
  private static final int METHODID_PURGE_CARD = 21;
  private static final int METHODID_LIKE_CARD = 22;
  private static final int METHODID_SAVE_BOOKMARK = 23;
  private static final int METHODID_GET_BOOKMARK = 24;
  private static final int METHODID_GET_NOTIF_STATE = 25;
  private static final int METHODID_UPDATE_NOTIF_STATE = 26;
  private static final int METHODID_ADD_NOTIF_FEED = 27;
  /**
   * Ids 28, 29, 30 and 32 all carry DeckPagingReq, so a mix-up among them would not fail any cast;
   * it would silently call the wrong override.
   */
  private static final int METHODID_GET_EXPLORE_DECKS = 28;
  private static final int METHODID_GET_OWNED_DECKS = 29;
  private static final int METHODID_GET_INTERACTIVE_DECKS = 30;
  private static final int METHODID_GET_USER_DECKS = 31;
  private static final int METHODID_GET_NOTIF_DECKS = 32;
  private static final int METHODID_SEARCH_DECKS = 33;
  private static final int METHODID_GET_SEARCH_SUGGESTIONS = 34;
  private static final int METHODID_GET_NOTIF_CANDIDATE_DECKS = 35;
  private static final int METHODID_GET_DECK_CARDS = 36;
  private static final int METHODID_GET_OWNED_CARDS = 37;
  /**
   * Ids 37 to 39 share CardPagingReq in the same way.
   */
  private static final int METHODID_GET_LIKED_CARDS = 38;
  private static final int METHODID_GET_NOTIF_CARDS = 39;
  private static final int METHODID_IMPORT = 40;
  /**
   * The highest id. Adding a method needs a new unique id here, a case in invoke, an entry in
   * bindService and an addMethod in getServiceDescriptor.
   */
  private static final int METHODID_SEND_IMPORT_LINK = 41;

  /**
   * The adapter that gRPC's server call handlers invoke. It holds the service instance and a
   * method id fixed at bind time, and dispatches to the matching override. It implements all four
   * ServerCalls method interfaces, but bindService passes it only to asyncUnaryCall, so only the
   * unary invoke is reached there.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The ImplBase subclass instance whose overrides answer the calls; set once in the
     * constructor.
     */
    private final WiseServiceImplBase serviceImpl;
    /**
     * Selects the case in invoke. It is set once, so each handler always serves the same method.
     */
    private final int methodId;

    /**
     * Accepts any id without checking; an id outside 0 to 41 is caught only when a call arrives,
     * in the default branch of invoke.
     */
    MethodHandlers(WiseServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Dispatches by id, casting the request and observer to the concrete Wise types. The unchecked
     * casts hold because bindService pairs each id with the descriptor whose marshallers produce
     * exactly those types. Example: id 16 casts to GetCardAtReq and StreamObserver<GetCardRes> and
     * calls getCardAt.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // A switch on an int constant keeps dispatch a single jump per call instead of a lookup by
      // method name.
      switch (methodId) {
        case METHODID_SN_SIGN_IN:
          // Hands the decoded request and the observer straight to the override; whatever that
          // override does with the observer is the reply the client sees.
          serviceImpl.snSignIn((Wise.SNSignInReq) request,
              (io.grpc.stub.StreamObserver<Wise.SNSignInRes>) responseObserver);
          // Each case ends in break; a missing one would fall through and run a second override
          // with a request of the wrong type.
          break;
        case METHODID_SIGN_UP:
          serviceImpl.signUp((Wise.SignUpReq) request,
              (io.grpc.stub.StreamObserver<Wise.SignUpRes>) responseObserver);
          break;
        case METHODID_LOGIN:
          serviceImpl.login((Wise.LoginReq) request,
              (io.grpc.stub.StreamObserver<Wise.LoginRes>) responseObserver);
          break;
        case METHODID_LOGOUT:
          serviceImpl.logout((Wise.LogoutReq) request,
              (io.grpc.stub.StreamObserver<Wise.LogoutRes>) responseObserver);
          break;
        case METHODID_SEND_PWD:
          serviceImpl.sendPwd((Wise.SendPwdReq) request,
              (io.grpc.stub.StreamObserver<Wise.SendPwdRes>) responseObserver);
          break;
        case METHODID_CHANGE_PWD:
          serviceImpl.changePwd((Wise.ChangePwdReq) request,
              (io.grpc.stub.StreamObserver<Wise.ChangePwdRes>) responseObserver);
          break;
        case METHODID_PING:
          serviceImpl.ping((Wise.PingReq) request,
              (io.grpc.stub.StreamObserver<Wise.PingRes>) responseObserver);
          break;
        case METHODID_GET_USER:
          serviceImpl.getUser((Wise.GetUserReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetUserRes>) responseObserver);
          break;
        case METHODID_UPDATE_ME:
          // Id 8 goes to updateMe, whose types are UpdateUserReq and UpdateUserRes.
          serviceImpl.updateMe((Wise.UpdateUserReq) request,
              (io.grpc.stub.StreamObserver<Wise.UpdateUserRes>) responseObserver);
          break;
        case METHODID_GET_DECK:
          serviceImpl.getDeck((Wise.GetDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetDeckRes>) responseObserver);
          break;
        case METHODID_CREATE_DECK:
          serviceImpl.createDeck((Wise.CreateDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.CreateDeckRes>) responseObserver);
          break;
        case METHODID_UPDATE_DECK:
          serviceImpl.updateDeck((Wise.UpdateDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.UpdateDeckRes>) responseObserver);
          break;
        case METHODID_DELETE_DECK:
          serviceImpl.deleteDeck((Wise.DeleteDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeleteDeckRes>) responseObserver);
          break;
        case METHODID_EXPORT_DECK:
          serviceImpl.exportDeck((Wise.ExportDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.ExportDeckRes>) responseObserver);
          break;
        case METHODID_SET_DECK_NOTIF_ID:
          serviceImpl.setDeckNotifId((Wise.NotifDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.NotifDeckRes>) responseObserver);
          break;
        case METHODID_GET_CARD:
          serviceImpl.getCard((Wise.GetCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetCardRes>) responseObserver);
          break;
        case METHODID_GET_CARD_AT:
          // The observer is cast to StreamObserver<GetCardRes>, the same response type as the
          // getCard case above.
          serviceImpl.getCardAt((Wise.GetCardAtReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetCardRes>) responseObserver);
          break;
        case METHODID_CREATE_CARD:
          serviceImpl.createCard((Wise.CreateCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.CreateCardRes>) responseObserver);
          break;
        case METHODID_UPDATE_CARD:
          serviceImpl.updateCard((Wise.UpdateCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.UpdateCardRes>) responseObserver);
          break;
        case METHODID_DELETE_CARD:
          serviceImpl.deleteCard((Wise.DeleteCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeleteCardRes>) responseObserver);
          break;
        case METHODID_UNDELETE_CARD:
          serviceImpl.undeleteCard((Wise.UndeleteCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.UndeleteCardRes>) responseObserver);
          break;
        case METHODID_PURGE_CARD:
          serviceImpl.purgeCard((Wise.PurgeCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.PurgeCardRes>) responseObserver);
          break;
        case METHODID_LIKE_CARD:
          serviceImpl.likeCard((Wise.LikeCardReq) request,
              (io.grpc.stub.StreamObserver<Wise.LikeCardRes>) responseObserver);
          break;
        case METHODID_SAVE_BOOKMARK:
          serviceImpl.saveBookmark((Wise.SaveBookmarkReq) request,
              (io.grpc.stub.StreamObserver<Wise.SaveBookmarkRes>) responseObserver);
          break;
        case METHODID_GET_BOOKMARK:
          serviceImpl.getBookmark((Wise.GetBookmarkReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetBookmarkRes>) responseObserver);
          break;
        case METHODID_GET_NOTIF_STATE:
          serviceImpl.getNotifState((Wise.GetNotifStateReq) request,
              (io.grpc.stub.StreamObserver<Wise.GetNotifStateRes>) responseObserver);
          break;
        case METHODID_UPDATE_NOTIF_STATE:
          serviceImpl.updateNotifState((Wise.UpdateNotifStateReq) request,
              (io.grpc.stub.StreamObserver<Wise.UpdateNotifStateRes>) responseObserver);
          break;
        case METHODID_ADD_NOTIF_FEED:
          serviceImpl.addNotifFeed((Wise.AddNotifFeedReq) request,
              (io.grpc.stub.StreamObserver<Wise.AddNotifFeedRes>) responseObserver);
          break;
        case METHODID_GET_EXPLORE_DECKS:
          // This case and the ones for ids 29, 30 and 32 cast to the same types and differ only in
          // which override they call.
          serviceImpl.getExploreDecks((Wise.DeckPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeckPagingRes>) responseObserver);
          break;
        case METHODID_GET_OWNED_DECKS:
          serviceImpl.getOwnedDecks((Wise.DeckPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeckPagingRes>) responseObserver);
          break;
        case METHODID_GET_INTERACTIVE_DECKS:
          serviceImpl.getInteractiveDecks((Wise.DeckPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeckPagingRes>) responseObserver);
          break;
        case METHODID_GET_USER_DECKS:
          serviceImpl.getUserDecks((Wise.UserDeckPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.UserDeckPagingRes>) responseObserver);
          break;
        case METHODID_GET_NOTIF_DECKS:
          serviceImpl.getNotifDecks((Wise.DeckPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.DeckPagingRes>) responseObserver);
          break;
        case METHODID_SEARCH_DECKS:
          serviceImpl.searchDecks((Wise.SearchDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.SearchDeckRes>) responseObserver);
          break;
        case METHODID_GET_SEARCH_SUGGESTIONS:
          serviceImpl.getSearchSuggestions((Wise.SearchSuggestionsReq) request,
              (io.grpc.stub.StreamObserver<Wise.SearchSuggestionsRes>) responseObserver);
          break;
        case METHODID_GET_NOTIF_CANDIDATE_DECKS:
          serviceImpl.getNotifCandidateDecks((Wise.NotifCandidateDeckReq) request,
              (io.grpc.stub.StreamObserver<Wise.NotifCandidateDeckRes>) responseObserver);
          break;
        case METHODID_GET_DECK_CARDS:
          serviceImpl.getDeckCards((Wise.CardRangeReq) request,
              (io.grpc.stub.StreamObserver<Wise.CardRangeRes>) responseObserver);
          break;
        case METHODID_GET_OWNED_CARDS:
          serviceImpl.getOwnedCards((Wise.CardPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.CardPagingRes>) responseObserver);
          break;
        case METHODID_GET_LIKED_CARDS:
          serviceImpl.getLikedCards((Wise.CardPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.CardPagingRes>) responseObserver);
          break;
        case METHODID_GET_NOTIF_CARDS:
          serviceImpl.getNotifCards((Wise.CardPagingReq) request,
              (io.grpc.stub.StreamObserver<Wise.CardPagingRes>) responseObserver);
          break;
        case METHODID_IMPORT:
          // Routes id 40 to import_, the Java spelling of the import method.
          serviceImpl.import_((Wise.ImportReq) request,
              (io.grpc.stub.StreamObserver<Wise.ImportRes>) responseObserver);
          break;
        case METHODID_SEND_IMPORT_LINK:
          serviceImpl.sendImportLink((Wise.ImportLinkReq) request,
              (io.grpc.stub.StreamObserver<Wise.ImportLinkRes>) responseObserver);
          break;
        // Reached only with an id that no case lists. AssertionError marks a broken binding rather
        // than a bad client request.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The streaming form required by the client-streaming and bidi-streaming interfaces. The
     * switch has no cases because every method here is unary, so any call would reach the
     * AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Built lazily, like the method descriptors, and published through volatile so readers see it
   * complete.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Lists all 42 descriptors under SERVICE_NAME, building any that do not exist yet, and returns
   * the same instance after the first call. bindService uses it as the reference that the bound
   * handlers are checked against.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once so the fast path returns exactly the instance it checked.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Holds the class monitor while calling the descriptor getters, which lock the same monitor.
      // Java monitors are reentrant, so the nested locking does not deadlock.
      synchronized (WiseServiceGrpc.class) {
        // Read again under the lock, in case another thread built the descriptor while this one
        // waited.
        result = serviceDescriptor;
        if (result == null) {
          // The builder rejects any method whose service part differs from SERVICE_NAME, and any
          // full name added twice. A mismatch in a getter's literal therefore fails here on first
          // use rather than at call time.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSnSignInMethod())
              .addMethod(getSignUpMethod())
              .addMethod(getLoginMethod())
              .addMethod(getLogoutMethod())
              .addMethod(getSendPwdMethod())
              .addMethod(getChangePwdMethod())
              .addMethod(getPingMethod())
              .addMethod(getGetUserMethod())
              .addMethod(getUpdateMeMethod())
              .addMethod(getGetDeckMethod())
              .addMethod(getCreateDeckMethod())
              .addMethod(getUpdateDeckMethod())
              .addMethod(getDeleteDeckMethod())
              .addMethod(getExportDeckMethod())
              .addMethod(getSetDeckNotifIdMethod())
              .addMethod(getGetCardMethod())
              .addMethod(getGetCardAtMethod())
              .addMethod(getCreateCardMethod())
              .addMethod(getUpdateCardMethod())
              .addMethod(getDeleteCardMethod())
              .addMethod(getUndeleteCardMethod())
              .addMethod(getPurgeCardMethod())
              .addMethod(getLikeCardMethod())
              .addMethod(getSaveBookmarkMethod())
              .addMethod(getGetBookmarkMethod())
              .addMethod(getGetNotifStateMethod())
              .addMethod(getUpdateNotifStateMethod())
              .addMethod(getAddNotifFeedMethod())
              .addMethod(getGetExploreDecksMethod())
              .addMethod(getGetOwnedDecksMethod())
              .addMethod(getGetInteractiveDecksMethod())
              .addMethod(getGetUserDecksMethod())
              .addMethod(getGetNotifDecksMethod())
              .addMethod(getSearchDecksMethod())
              .addMethod(getGetSearchSuggestionsMethod())
              .addMethod(getGetNotifCandidateDecksMethod())
              .addMethod(getGetDeckCardsMethod())
              .addMethod(getGetOwnedCardsMethod())
              .addMethod(getGetLikedCardsMethod())
              .addMethod(getGetNotifCardsMethod())
              .addMethod(getImportMethod())
              .addMethod(getSendImportLinkMethod())
              .build();
        }
      }
    }
    // Never null: either the value read at the start, the one found under the lock, or the one
    // just built.
    return result;
  }
}
