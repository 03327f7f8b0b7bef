/*
 * Declares sixteen plain classes with no properties, parameters or members, unlike the
 * serializable data classes elsewhere in this package, so their instances hold no data.
 */
package com.evradex.wc.shared.model

// Named only by repository members that no job calls: the plainest types that compile.

class CrewMemberPerformance
class LeadStatus
class MonthlyGoal
class UpsertMonthlyGoalRequest
class CopyMonthRequest
class CreateOperatingExpenseRequest
class OperatingExpense
class ProfitLoss
class CreatePaymentRequest
class Payment
class CreateProjectExpenseRequest
class ProjectExpense
class CreateTaskRequest
class LeadTaskSummary
class Task
class Transaction
